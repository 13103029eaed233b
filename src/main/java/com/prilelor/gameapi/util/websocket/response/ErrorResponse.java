package com.prilelor.gameapi.util.websocket.response;

/**
 * 数据没能发出：原因与没发出的数据
 */
public class ErrorResponse {
    private final String cause;
    private final String requestText;

    public ErrorResponse(String cause, String requestText) {
        this.cause = cause;
        this.requestText = requestText;
    }

    public String getCause() {
        return cause;
    }

    public String getRequestText() {
        return requestText;
    }
}
