package com.jalvazo.skateboardboy.bean;

/**
 * App-wide EventBus event. code says what happened (e.g. 1001 challenge entry posted, 1002 post
 * deleted or shielded, 80002 logged in with the token as message, 1/2/3 WeChat pay result);
 * message carries its text or value.
 */
public class EventBusEntry {

    private int code;

    private String message;

    public EventBusEntry(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
