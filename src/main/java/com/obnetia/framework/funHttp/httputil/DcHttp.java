/*
 * Sends form-encoded POST requests to the SDK server and passes each reply to a BaseJsonResponse.
 * A call chain is url(path), then optionally param(map), then post(response): the address is fixed
 * when post is called, the request runs on a shared background pool, and the parsed reply is
 * handed to deliver on the main thread. Every failure, whether network, HTTP or parse, becomes an
 * empty JSON object, so callers always get onFail and onComplete and never an exception.
 */
package com.obnetia.framework.funHttp.httputil;

import android.os.Handler;
import android.os.Looper;

import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.PlatformConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 向 SDK 服务器 POST 表单，在后台线程请求，在主线程回调
 */
public class DcHttp {
    /**
     * Cached pool of daemon threads: idle threads are reused, and no thread keeps the process
     * alive.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "DcHttp");
        t.setDaemon(true);
        return t;
    });
    private final String path;
    /**
     * Empty by default, so a post without param sends an empty body; a TreeMap keeps keys sorted.
     */
    private SortedMap<String, String> params = new TreeMap<>();

    private DcHttp(String path) {
        this.path = path;
    }

    public static DcHttp url(String path) {
        return new DcHttp(path);
    }

    public DcHttp param(SortedMap<String, String> params) {
        // Keeps the caller's map itself, not a copy, so later changes to it before the request is
        // built show up in the body.
        this.params = params;
        return this;
    }

    public void post(final BaseJsonResponse response) {
        // Built on the calling thread from the configured base, e.g. base plus "/sdk/event"; with
        // no SDK_SERVER set, the address is the bare path and the URL constructor throws, so the
        // request fails.
        final String address = PlatformConfig.getInstance().getData("SDK_SERVER", "") + path;
        executor.execute(() -> {
            JSONObject answer;
            try {
                answer = new JSONObject(request(address));
            } catch (Exception e) {
                DcLogUtil.e("DcHttp", address + " fail: " + e);
                // Any failure becomes {}, whose state reads as 0, so deliver sends onFail({}),
                // then onMessage(""), then onComplete.
                answer = new JSONObject();
            }
            final JSONObject result = answer;
            // Callbacks touch app and UI state, so delivery is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(() -> deliver(result, response));
        });
    }

    private String request(String address) throws Exception {
        StringBuilder body = new StringBuilder();
        // Keys come in sorted order, e.g. {type=a, event=b} is sent as event=b&type=a; each key
        // and value is URL-encoded as UTF-8.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            // Connecting and reading each time out after 10 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // For HTTP error statuses getInputStream throws, so an error page is never parsed and
            // the request fails.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs whether the request succeeds or throws, so the connection is always released.
            connection.disconnect();
        }
    }

    private static void deliver(JSONObject answer, BaseJsonResponse response) {
        // optInt gives 0 for a missing or non-numeric state, so only a state of exactly 1
        // succeeds.
        if (answer.optInt("state") == 1) {
            Object data = answer.opt("data");
            if (data instanceof JSONArray) {
                response.onSuccess((JSONArray) data);
            } else {
                // A missing or non-object data still produces a success, with an empty JSONObject.
                response.onSuccess(data instanceof JSONObject ? (JSONObject) data : new JSONObject());
            }
        } else {
            response.onFail(answer);
            response.onMessage(answer.optString("msg"));
        }
        // Called last in every case, success or failure.
        response.onComplete();
    }
}
