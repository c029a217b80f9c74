/*
 * Binds DynamicBean posts into item_mine_like rows. Each bind chooses the text to show, then loads
 * the cover and the avatar from the Hawk "file_prefix" value (default Api.FILE_URL). It sets the
 * multi-image badge and cover visibility, and shows the like count with a heart that matches the
 * like flag.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.List;

public class PraisedAdapter extends BaseQuickAdapter<DynamicBean, BaseViewHolder> {

    LinearLayout.LayoutParams layoutParams;

    private boolean isSearchDynamic = true;

    public PraisedAdapter(Activity activity, @Nullable List<DynamicBean> data) {
        super(R.layout.item_mine_like, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DynamicBean item) {
        RoundedImageView iv = helper.getView(R.id.iv);
        TextView tv_like_content = helper.getView(R.id.tv_like_content);
        // The title is preferred. An empty or null title falls back to the content text.
        tv_like_content.setText(TextUtils.isEmpty(item.getTitle()) ? item.getContent() : item.getTitle());
        // Cover and avatar each pass their own mipmap, ic_placeholder or default_head, as both of
        // GlideUtil's extra image arguments.
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.getCoverImg(), iv, R.mipmap.ic_placeholder, R.mipmap.ic_placeholder);
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.getHeadPortrait(), helper.getView(R.id.iv_head), R.mipmap.default_head, R.mipmap.default_head);
        helper.setText(R.id.tv_name, item.getNickName());
        // setGone shows a view when its flag is true. The multi-image badge appears when the files
        // list or filesNum exceeds one (for example, filesNum 3). The cover view shows only when
        // coverImg is non-empty.
        helper.setGone(R.id.iv_multi, (item.getFiles() != null && item.getFiles().size() > 1) || (item.getFilesNum() != null && item.getFilesNum() > 1)).setGone(R.id.iv, !TextUtils.isEmpty(item.getCoverImg()));
        TextView tv_count = helper.getView(R.id.tv_count);
        ImageView iv_heart = helper.getView(R.id.tv_count_heart);
        tv_count.setText("" + item.getGreatNum());
        // A like flag of 0 draws the empty heart; any other value draws the red one.
        iv_heart.setImageResource(item.getGreatFlag() == 0 ? R.mipmap.null_heart : R.mipmap.red_heart);
    }

    public void setSearchDynamic(boolean searchDynamic) {
        isSearchDynamic = searchDynamic;
    }

    public boolean isSearchDynamic() {
        return isSearchDynamic;
    }
}
