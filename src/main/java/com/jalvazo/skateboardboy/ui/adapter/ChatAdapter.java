/*
 * Binds each ChatBean to a chat row that holds both a left and a right bubble, showing one and
 * hiding the other. getGetMember picks the side, and the content type picks text or an image whose
 * path is appended to the file prefix. A timestamp shared across binds decides whether the time
 * header shows.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.bean.ChatBean;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

import java.util.List;

public class ChatAdapter extends BaseQuickAdapter<ChatBean, BaseViewHolder> {
    /**
     * Timestamp of the row bound just before, starting at 0; it follows bind order, not list
     * order, so scrolling back up compares against whichever row was bound last.
     */
    private long tempTime = 0;

    public ChatAdapter(@Nullable List<ChatBean> data) {
        super(R.layout.item_chat_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatBean item) {
        LinearLayout right = helper.getView(R.id.item_chat_right_item);
        LinearLayout left = helper.getView(R.id.item_chat_left_item);
        Long timeStamp = Utils.dateToStamp(item.getCreateTime());
        // setGone shows the header only when the gap exceeds 30000; e.g. 1,000,000 after 975,000
        // gives 25,000 and hides it, while a first row compared with 0 normally shows it.
        helper.setGone(R.id.item_chat_time, Math.abs(timeStamp - tempTime) > 1000 * 30);
        tempTime = timeStamp;
        helper.setText(R.id.item_chat_time, item.getCreateTime());
        // A getGetMember of 10000 uses the right bubble with the getSetMemberInfo avatar; any
        // other value uses the left bubble with the getGetMemberInfo avatar.
        if (item.getGetMember() == 10000) {
            right.setVisibility(View.VISIBLE);
            left.setVisibility(View.GONE);
            ImageView ivHead = helper.getView(R.id.item_chat_right_head);
            ImageView ivImage = helper.getView(R.id.item_chat_image2);
            TextView tvContent = helper.getView(R.id.item_chat_content2);
            // The prefix is read from Hawk under "file_prefix", falling back to Api.FILE_URL when
            // nothing is stored.
            GlideUtil.loadCircle(Hawk.get("file_prefix", Api.FILE_URL) + item.getSetMemberInfo().getHeadPortrait(), ivHead);
            // Type 0 shows getMsg as text; every other type treats getMsg as an image path.
            if (item.getType() == 0) {
                ivImage.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(item.getMsg());
            } else {
                ivImage.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                GlideUtil.loadRoundPicture(Hawk.get("file_prefix", Api.FILE_URL) + item.getMsg(), 0, ivImage, 8);
            }
        } else {
            left.setVisibility(View.VISIBLE);
            right.setVisibility(View.GONE);
            ImageView ivHead = helper.getView(R.id.item_chat_left_head);
            ImageView ivImage = helper.getView(R.id.item_chat_image);
            TextView tvContent = helper.getView(R.id.item_chat_content);
            GlideUtil.loadCircle(Hawk.get("file_prefix", Api.FILE_URL) + item.getGetMemberInfo().getHeadPortrait(), ivHead);
            if (item.getType() == 0) {
                ivImage.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(item.getMsg());
            } else {
                ivImage.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                GlideUtil.loadRoundPicture(Hawk.get("file_prefix", Api.FILE_URL) + item.getMsg(), 0, ivImage, 8);
            }
        }
        // Both image ids are registered so a tap on either bubble's picture reaches the item-child
        // click listener.
        helper.addOnClickListener(R.id.item_chat_image, R.id.item_chat_image2);
    }
}
