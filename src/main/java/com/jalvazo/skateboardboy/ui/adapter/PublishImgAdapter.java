/*
 * Drives a grid for picking images to publish. mData holds the chosen LocalMedia, and getItemCount
 * appends one trailing add tile while fewer than maxImg are chosen. getItemViewType marks that
 * trailing slot PUBLISH_ADD and every other slot PUBLISH_IMG. convert then draws either the add
 * icon or the picked image with its delete button. setMaxImg refreshes the grid because the item
 * count depends on the limit.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvazo.skateboardboy.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.xw.util.GlideUtil;
import com.xw.util.ScreenUtil;

import java.util.List;

public class PublishImgAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public static final int PUBLISH_ADD = 11;
    public static final int PUBLISH_IMG = 12;
    public int maxImg = 9;//默认最大9张
    private boolean isPublish = false; //是否是发布视频(用于区分发布动态和视频时的图标样式)

    private ConstraintLayout.LayoutParams layoutParams;

    public PublishImgAdapter(Activity activity, List<LocalMedia> datas) {
        super(R.layout.item_publish_add_img, datas);
        // Tiles are square and a third of the screen width after 70 px are taken off. A 1080 px
        // screen gives (1080 - 70) / 3 = 336 with integer division.
        int width = (ScreenUtil.getScreenWidth(activity) - 70) / 3;
        layoutParams = new ConstraintLayout.LayoutParams(width, width);
    }

    public PublishImgAdapter(Activity activity, List<LocalMedia> datas, boolean isPublish) {
        super(R.layout.item_publish_add_img, datas);
        this.isPublish = isPublish;
        int width = (ScreenUtil.getScreenWidth(activity) - 70) / 3;
        layoutParams = new ConstraintLayout.LayoutParams(width, width);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LocalMedia item) {
        ((ConstraintLayout) helper.getView(R.id.rl)).setLayoutParams(layoutParams);
        ImageView iv = helper.getView(R.id.iv);
        ImageView iv_delete = helper.getView(R.id.iv_delete);
        int type = helper.getItemViewType();
        switch (type) {
            case PUBLISH_IMG:
                iv_delete.setVisibility(View.VISIBLE);
                String path;
                // The cropped path wins, then the compressed one, then the original. With a maxImg
                // of 1, the original path replaces whichever was chosen.
                if (!TextUtils.isEmpty(item.getCutPath())) {
                    path = item.getCutPath();
                } else if (!TextUtils.isEmpty(item.getCompressPath())) {
                    path = item.getCompressPath();
                } else {
                    path = item.getPath();
                }
                if (maxImg == 1) {
                    path = item.getPath();
                }
                GlideUtil.loadCenterCrop(path, iv, 0, 0);
                break;
            case PUBLISH_ADD:
                iv_delete.setVisibility(View.GONE);
                // isPublish only picks which add icon is shown, the video variant or the plain
                // picture one.
                iv.setImageResource(isPublish ? R.mipmap.add_pic_video : R.mipmap.add_pic);
                break;
        }
        // Registers iv_delete for child clicks so that an item-child click listener set on this
        // adapter receives delete taps.
        helper.addOnClickListener(R.id.iv_delete);
    }


    @Override
    public int getItemCount() {
        // With 3 images and maxImg 9 the count is 4, and the fourth slot is the add tile. At 9
        // images no add tile is shown.
        if (mData.size() < maxImg) {
            return mData.size() + 1;
        } else {
            return mData.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The slot right after the last chosen image is the add tile, for example position 3 when
        // three images are chosen.
        if (isShowAddItem(position)) {
            return PUBLISH_ADD;
        } else {
            return PUBLISH_IMG;
        }
    }

    private boolean isShowAddItem(int position) {
        return position == mData.size();
    }

    /**
     * 设置发布的最大图片的数量
     */
    public void setMaxImg(int maxImg) {
        this.maxImg = maxImg;
        // Because getItemCount reads maxImg, the refresh is needed for the add tile to appear or
        // vanish. Writing the public field directly skips this refresh.
        notifyDataSetChanged();
    }
}
