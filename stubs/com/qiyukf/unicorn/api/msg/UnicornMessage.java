// Stand-in for the Qiyu customer-service SDK's message (the SDK is not served here): one message
// the app sends, as UnicornMessageBuilder builds it.
package com.qiyukf.unicorn.api.msg;

public final class UnicornMessage {

    public enum Type {
        IMAGE, VIDEO, FILE
    }

    private final Type type;
    private final String sessionId;
    private final String path;
    private final String displayName;
    private final long duration;
    private final int width;
    private final int height;

    UnicornMessage(Type type, String sessionId, String path, String displayName, long duration,
                   int width, int height) {
        this.type = type;
        this.sessionId = sessionId;
        this.path = path;
        this.displayName = displayName;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public Type getType() {
        return type;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** The file sent. */
    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Video length in milliseconds; 0 for other messages. */
    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
