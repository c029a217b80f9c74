// Stand-in for the Qiyu customer-service SDK's entry point (the SDK is not served here): keeps the
// user info in memory and gives a plain fragment listing the messages sent.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.msg.MessageService;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

public final class Unicorn {
    private static YSFUserInfo userInfo;
    private static UnicornImageLoader imageLoader;

    private Unicorn() {
    }

    /**
     * Starts the client; the key names the app to the service, which this stand-in never reaches.
     * Pictures in the conversation load through the loader.
     */
    public static synchronized void init(Context context, String key, UnicornImageLoader loader) {
        imageLoader = loader;
    }

    /** The loader given to init, or null before it. */
    public static synchronized UnicornImageLoader getImageLoader() {
        return imageLoader;
    }

    /** Records the user; the callback hears success on the main thread. Null logs out. */
    public static void setUserInfo(YSFUserInfo info, RequestCallback<Void> callback) {
        synchronized (Unicorn.class) {
            userInfo = info;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(null));
        }
    }

    /** The user last set, or null when logged out. */
    public static synchronized YSFUserInfo getUserInfo() {
        return userInfo;
    }

    /** Forgets the user and the messages of their session. */
    public static void logout() {
        synchronized (Unicorn.class) {
            userInfo = null;
        }
        MessageService.clearMessages();
    }

    /** A fragment showing the conversation; layout (if given) is placed under the message list. */
    public static ServiceMessageFragment newServiceFragment(String title, ConsultSource source, ViewGroup layout) {
        return ServiceMessageFragment.newInstance(title, source, layout);
    }
}
