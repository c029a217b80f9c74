// Stand-in for the Qiyu customer-service SDK's message builder (the SDK is not served here).
package com.qiyukf.unicorn.api.msg;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.io.File;

public final class UnicornMessageBuilder {

    private UnicornMessageBuilder() {
    }

    /** The conversation of the current user ("guest" when none is set). */
    public static String getSessionId() {
        YSFUserInfo info = Unicorn.getUserInfo();
        return "ysf-" + (info != null && info.userId != null ? info.userId : "guest");
    }

    public static UnicornMessage buildImageMessage(String sessionId, File file, String displayName) {
        return new UnicornMessage(UnicornMessage.Type.IMAGE, sessionId, path(file), displayName, 0, 0, 0);
    }

    public static UnicornMessage buildVideoMessage(File file, long duration, int width, int height, String displayName) {
        return new UnicornMessage(UnicornMessage.Type.VIDEO, getSessionId(), path(file), displayName, duration,
                width, height);
    }

    public static UnicornMessage buildFileMessage(String sessionId, String path) {
        return new UnicornMessage(UnicornMessage.Type.FILE, sessionId, path,
                path == null ? null : new File(path).getName(), 0, 0, 0);
    }

    private static String path(File file) {
        return file == null ? null : file.getPath();
    }
}
