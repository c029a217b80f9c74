/*
 * Uploads a batch of picked media to OSS one file at a time and builds one FileBean per upload.
 * The progress of the batch lives in the static count and fileBeans, which all the overloads
 * share. Each call uploads the head of the list; on success it removes that item and calls itself
 * again until fileBeans reaches count, then it hands the whole list to onUploadSuccess. clearData
 * has to run before a new batch so the earlier total and results do not carry over. Any failed
 * upload stops the chain and calls onUploadFailed.
 */
package com.jalvazo.skateboardboy.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.model.OSSResult;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.luck.picture.lib.entity.LocalMedia;
import com.xw.util.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ImageUploadUtil {
    /**
     * Target number of uploads in the current batch. Between clearData calls it can only grow.
     */
    public static int count;
    /**
     * Results of the current batch, in upload order. The upload methods create the list the first
     * time it is needed.
     */
    public static List<FileBean> fileBeans;

    public static void clearData() {
        count = 0;
        if(fileBeans != null) {
            fileBeans.clear();
        }
    }

    public static void upload(List<LocalMedia> localMedia, UploadListener uploadListener) {
        // count becomes the larger of the list size and its current value, so the recursive calls
        // on the shrinking list leave it unchanged. With three items, count is 3 on the first call
        // and stays 3 when two items and then one item remain.
        count = localMedia.size() >= count ? localMedia.size() : count;
        if (fileBeans == null) {
            fileBeans = new ArrayList<>();
        }
        // The list must not be empty, because get(0) throws on an empty list.
        LocalMedia firstMedia = localMedia.get(0);
        // Each object is stored under a folder named by today's date in yyyy/MM/dd/ form, with a
        // random UUID as the file name.
        String objName = DateUtil.getCurDateStr("yyyy/MM/dd/");
        String fileName;

        String path;
        // A cropped file is used when there is one; otherwise the compressed copy is uploaded.
        if (TextUtils.isEmpty(firstMedia.getCutPath())) {
            path = firstMedia.getCompressPath();
        } else {
            path = firstMedia.getCutPath();
        }
        // The extension is the text after the last dot, so "photo.jpg" gives "jpg". An empty
        // extension falls back to "png" when the name is built.
        String[] split = path.split("\\.");
        String ext;
        if (split == null && split.length == 0) {
            ext = "mp4";
        } else {
            ext = split[split.length - 1];
        }
        fileName = UUID.randomUUID() + "." + (TextUtils.isEmpty(ext) ? "png" : ext);
        OssUtil.upload(new File(path), objName, fileName, new OssUtil.CallBack() {
            @Override
            public void onSuccess(OSSResult result) {
                Log.e("OSSResult", result.toString());
                // The size is stored in whole kilobytes, so 2048000 bytes becomes 2000. The stored
                // path is the date folder plus the file name, which is the same key used for the
                // upload.
                FileBean fileBean = new FileBean(0, -1, (int) (firstMedia.getSize() / 1024), firstMedia.getHeight(),
                        firstMedia.getWidth(), objName + fileName, null);
                fileBeans.add(fileBean);
                Log.d("fileBeans", "" + fileBeans.size());
                // Until the batch total is reached, the uploaded head is dropped and the next item
                // is uploaded with the same listener.
                if (fileBeans.size() < count) {
                    if(localMedia.size() > 0) {
                        localMedia.remove(0);
                    }
                    upload(localMedia, uploadListener);
                } else {
                    uploadListener.onUploadSuccess(fileBeans);
                }
            }

            @Override
            public void onError(Exception e) {
                Log.e("upload_failed", e.toString());
                // Only the message reaches the caller. Results uploaded earlier stay in fileBeans
                // until clearData runs.
                uploadListener.onUploadFailed(e.getMessage());
            }

            @Override
            public void onLoading(long currentSize, long totalSize) {

            }
        });
    }

    /**
     * Runs the same chain as the two-argument upload. The difference is that type 7 uploads the
     * original file and adds its dimensions to the stored path.
     */
    public static void upload(List<LocalMedia> localMedia, int type, UploadListener uploadListener) {
        count = localMedia.size() >= count ? localMedia.size() : count;
        if (fileBeans == null) {
            fileBeans = new ArrayList<>();
        }
        LocalMedia firstMedia = localMedia.get(0);
        String objName = DateUtil.getCurDateStr("yyyy/MM/dd/");
        String fileName;

        String path;
        String suffix;
        // Type 7 uses the picker's original path and appends the width and height as a query, so
        // 1080 by 1920 gives "?1080&1920". This suffix goes only into the FileBean and not into
        // the uploaded object name.
        if (type == 7) {
            // On Android 10 and above, the path from getAndroidQToPath is used instead of getPath.
            if(isQ()){
                path = firstMedia.getAndroidQToPath();
            }else {
                path = firstMedia.getPath();
            }
            // 地址后附带宽高
            suffix = "?" + firstMedia.getWidth() + "&" + firstMedia.getHeight();
        } else {
            // All other types use the cropped or compressed file and add no suffix.
            if (TextUtils.isEmpty(firstMedia.getCutPath())) {
                path = firstMedia.getCompressPath();
            } else {
                path = firstMedia.getCutPath();
            }
            suffix = "";
        }

        String[] split = path.split("\\.");
        String ext;
        if (split == null && split.length == 0) {
            ext = "mp4";
        } else {
            ext = split[split.length - 1];
        }
        fileName = UUID.randomUUID() + "." + (TextUtils.isEmpty(ext) ? "png" : ext);
        OssUtil.upload(new File(path), objName, fileName, new OssUtil.CallBack() {
            @Override
            public void onSuccess(OSSResult result) {
                Log.e("OSSResult", result.toString());
                // When type is 7, the suffix makes the stored path differ from the object key used
                // for the upload.
                FileBean fileBean = new FileBean(0, -1, (int) (firstMedia.getSize() / 1024), firstMedia.getHeight(),
                        firstMedia.getWidth(), objName + fileName + suffix, null);
                fileBeans.add(fileBean);
                Log.d("fileBeans", "" + fileBeans.size());
                if (fileBeans.size() < count) {
                    localMedia.remove(0);
                    // The remaining files go through this upload with the same type, so the
                    // type 7 handling applies to every file.
                    upload(localMedia, type, uploadListener);
                } else {
                    uploadListener.onUploadSuccess(fileBeans);
                }
            }

            @Override
            public void onError(Exception e) {
                // The chain stops here, and only the message from the exception reaches the
                // caller.
                Log.e("upload_failed", e.toString());
                uploadListener.onUploadFailed(e.getMessage());
            }

            @Override
            public void onLoading(long currentSize, long totalSize) {

            }
        });
    }


    /**
     * Acts only when isPic is true. It takes a frame image from the first item's video path and
     * inserts it at the front of the list, so the cover image is uploaded first, followed by the
     * rest through the two-argument upload. When isPic is false, nothing is uploaded and the
     * listener is never called.
     */
    public static void upload(boolean isPic, List<LocalMedia> localMediaList, UploadListener uploadListener) {
        if (isPic) {
            MediaUtils.getImageForVideo(localMediaList.get(0).getPath(), new MediaUtils.OnLoadVideoImageListener() {
                @Override
                public void onLoadImage(File file) {
                    // Both the path and the compressed path point at the frame file, so the
                    // two-argument upload picks it up through its compressed-path branch.
                    if (file != null) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(file.getPath());
                        localMedia.setCompressPath(file.getPath());
                        localMediaList.add(0, localMedia);
                        upload(localMediaList, uploadListener);
                    }else {
                        // A null frame fails the whole batch before any file is uploaded.
                        uploadListener.onUploadFailed("获取视频第一帧图片失败");
                    }
                }
            });
        }
    }

    /**
     * True on Android 10 (API level 29) and later.
     */
    public static boolean isQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
