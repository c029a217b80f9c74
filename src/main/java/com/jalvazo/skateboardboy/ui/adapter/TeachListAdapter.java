/*
 * Binds teaching posts into rows with a cover image, title and content. The image source depends
 * on fileType: 1 loads the cover image and 0 loads the first attached file's image. Any other
 * value loads nothing, so a recycled view keeps its earlier image. Image paths are prefixed with
 * the Hawk "file_prefix" base, or Api.FILE_URL by default.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TeachListAdapter extends BaseQuickAdapter<DynamicBean, BaseViewHolder> {

    public TeachListAdapter(@Nullable List<DynamicBean> data) {
        super(R.layout.item_teach_list, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, DynamicBean item) {
        String imgUrl;
        RoundedImageView imageView = helper.getView(R.id.item_teach_pic);
        Log.e("<<<<<<<<<<<<<", item.getTitle() + "<<<<<" + item.getContent() + "<<<>>" + TextUtils.isEmpty(item.getTitle()));
        if (item.getFileType() == 1) {
            GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.getCoverImg(), imageView, 0, 0);
        } else if (item.getFileType() == 0) {
            List<FileBean> fileBeans = item.getFiles();
            // An empty file list skips loading; getFiles must not return null here, since size()
            // is called on it directly.
            if (fileBeans.size() > 0) {
                imgUrl = fileBeans.get(0).getImgUrl();
                GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + imgUrl, imageView, 0, 0);
            }
        }
        // The play-button visibility follows fileType == 1, and the title visibility follows
        // whether the title is non-empty; each is passed as the flag to setGone.
        helper.setText(R.id.item_teach_title, item.getTitle())
                .setGone(R.id.item_teach_pic_btn, item.getFileType() == 1 ? true : false)
                .setGone(R.id.item_teach_title, !TextUtils.isEmpty(item.getTitle()))
                .setText(R.id.item_teach_content, item.getContent());
    }
}
