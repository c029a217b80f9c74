package com.jalvazo.skateboardboy.util;

import com.jalvazo.skateboardboy.net.response.FileBean;

import java.util.List;

/**
 * Result of an ImageUploadUtil batch, on the main thread.
 */
public interface UploadListener {

    /** Every file is stored; each FileBean has the stored name in imgUrl, in upload order. */
    void onUploadSuccess(List<FileBean> fileBeans);

    /** A file failed; the batch stops there. */
    void onUploadFailed(String msg);
}
