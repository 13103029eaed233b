/*
 * Carries the text of a send that found no open connection, handed to onSendDataError.
 */
package com.prilelor.gameapi.util.websocket.response;

/**
 * 没能发出的数据
 */
public class ErrorResponse {
    private final String requestText;

    public ErrorResponse(String requestText) {
        this.requestText = requestText;
    }

    public String getRequestText() {
        return requestText;
    }
}
