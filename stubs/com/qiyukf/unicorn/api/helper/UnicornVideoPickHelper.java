// Stand-in for the Qiyu customer-service SDK's video pick helper (the SDK is not served here):
// hands the picked or recorded video file to the app's listener.
package com.qiyukf.unicorn.api.helper;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

public class UnicornVideoPickHelper {

    public interface UincornVideoSelectListener {
        void onVideoPicked(File file, String displayName);
    }

    private final Activity activity;
    private final UincornVideoSelectListener listener;

    public UnicornVideoPickHelper(Activity activity, UincornVideoSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onSelectLocalVideoResult(Intent data) {
        picked(data);
    }

    public void onCaptureVideoResult(Intent data) {
        picked(data);
    }

    private void picked(Intent data) {
        File file = PickedFiles.fromResult(activity, data);
        if (file != null && listener != null) {
            listener.onVideoPicked(file, file.getName());
        }
    }
}
