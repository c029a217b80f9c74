/*
 * Immutable carrier of one flag telling whether a share succeeded.
 */
package com.jalvazo.skateboardboy.bean;

public class ShareEvent {

    private boolean success;

    public ShareEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
