// Stand-in for the Qiyu customer-service SDK's image pick helper (the SDK is not served here):
// hands the picked or captured image file straight to the app's callback (no editing step).
package com.qiyukf.unicorn.api.helper;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

public class UnicornPickImageHelper {

    public interface SendImageCallback {
        /** original: the file is sent as picked, not compressed. */
        void sendImage(File file, String displayName, boolean original);
    }

    private final Activity activity;
    private final SendImageCallback callback;

    public UnicornPickImageHelper(Activity activity, SendImageCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Camera result; the stand-in has no processing step, so the photo is sent at once. */
    public void onCapturePhotoResult(Intent data, int processRequestCode) {
        send(data);
    }

    /** Result of the processing step. */
    public void onCapturePhotoPorcessResult(Intent data, int captureRequestCode) {
        send(data);
    }

    public void onAlbumResult(Intent data) {
        send(data);
    }

    private void send(Intent data) {
        File file = PickedFiles.fromResult(activity, data);
        if (file != null && callback != null) {
            callback.sendImage(file, file.getName(), true);
        }
    }
}
