/*
 * Binds feedback rows for a place: an avatar loaded from the stored file prefix plus the avatar
 * path, the content, the author's name, and the time formatted through the feedback_date string
 * resource.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.PlaceFeedbackBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

public class FeedbackAdapter extends BaseQuickAdapter<PlaceFeedbackBean, BaseViewHolder> {
    /**
     * No list is given here, so rows come from data set on the adapter later.
     */
    public FeedbackAdapter() {
        super(R.layout.item_feedback);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PlaceFeedbackBean item) {
        ImageView imageView=  helper.getView(R.id.iv_avatar);
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL)+item.getAvatar(), imageView, R.mipmap.default_head, R.mipmap.default_head);
        // setText returns the holder, which lets the three texts be set in one chain.
        helper.setText(R.id.tv_content,item.getContent()).setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_date,mContext.getString(R.string.feedback_date,item.getTime()));
    }
}
