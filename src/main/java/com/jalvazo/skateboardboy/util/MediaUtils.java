package com.jalvazo.skateboardboy.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Video helpers.
 */
public class MediaUtils {

    private static final String TAG = "MediaUtils";

    /** Receives the extracted frame on the main thread; null when there is none. */
    public interface OnLoadVideoImageListener {
        void onLoadImage(File file);
    }

    /**
     * Saves the first frame of the video at videoPath (a file path or URL) as a JPEG in the temp
     * directory (the app's cache) and hands the file to the listener. The work runs off the main
     * thread.
     */
    public static void getImageForVideo(String videoPath, OnLoadVideoImageListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = extractFirstFrame(videoPath);
            main.post(() -> listener.onLoadImage(file));
        }, "video-frame").start();
    }

    private static File extractFirstFrame(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoPath.startsWith("http://") || videoPath.startsWith("https://")) {
                retriever.setDataSource(videoPath, new java.util.HashMap<>());
            } else {
                retriever.setDataSource(videoPath);
            }
            Bitmap frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) {
                return null;
            }
            File file = File.createTempFile("video_frame_", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file;
        } catch (RuntimeException | IOException e) {
            Log.e(TAG, "first frame of " + videoPath + " failed", e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException ignored) {
                // nothing left to free
            }
        }
    }
}
