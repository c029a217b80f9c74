package com.jalvazo.skateboardboy.net.model;

/**
 * The envelope of every server reply: code 200 carries data, any other code carries msg.
 */
public class BaseResponse<T> {

    public static final int SUCCESS = 200;
    /** The token is missing or no longer valid. */
    public static final int NOT_LOGGED_IN = 401;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
