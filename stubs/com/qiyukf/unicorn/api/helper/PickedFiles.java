// Stand-in part of the Qiyu customer-service SDK's pick helpers (the SDK is not served here): turns
// a picker's result intent into a file.
package com.qiyukf.unicorn.api.helper;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

final class PickedFiles {

    private PickedFiles() {
    }

    /**
     * The file the intent points at (its data Uri, else its first clip item): a file Uri as it is,
     * a content Uri copied into the cache folder. Null when there is none or it can't be read.
     */
    static File fromResult(Context context, Intent data) {
        if (data == null) {
            return null;
        }
        Uri uri = data.getData();
        ClipData clip = data.getClipData();
        if (uri == null && clip != null && clip.getItemCount() > 0) {
            uri = clip.getItemAt(0).getUri();
        }
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File out = new File(context.getCacheDir(), "ysf_" + System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out;
        } catch (Exception e) {
            out.delete();
            return null;
        }
    }
}
