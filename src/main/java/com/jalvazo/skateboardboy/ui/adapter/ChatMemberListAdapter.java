/*
 * Binds each ChatMemberInfo to a row with its nickname, a center-cropped avatar under the stored
 * file prefix or Api.FILE_URL, and a check icon whose selected state mirrors isChecked. The
 * constructor takes no list, so data must be supplied later before any row appears.
 */
package com.jalvazo.skateboardboy.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.bean.ChatMemberInfo;
import com.jalvazo.skateboardboy.net.api.Api;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideUtil;

public class ChatMemberListAdapter extends BaseQuickAdapter<ChatMemberInfo, BaseViewHolder> {

    public ChatMemberListAdapter() {
        super(R.layout.item_chat_member_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatMemberInfo item) {
        helper.setText(R.id.tv_name, item.getNickName());
        GlideUtil.loadCenterCrop(Hawk.get("file_prefix", Api.FILE_URL) + item.getHeadPortrait(), helper.getView(R.id.iv_avatar), 0, 0);
        ImageView ivCheck = helper.getView(R.id.iv_check);
        ivCheck.setSelected(item.isChecked());
    }
}
