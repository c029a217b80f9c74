/*
 * Binds chat room rows with title, active member count, an unread badge, an @-mention line and a
 * cover image. The item is never null-checked, so each field is read through safe calls.
 */
package com.jalvazo.skateboardboy.ui.adapter

import com.jalvazo.skateboardboy.R
import com.jalvazo.skateboardboy.bean.NewChatRoomEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xw.util.GlideUtil

class ChatRoomAdapter : BaseQuickAdapter<NewChatRoomEntity, BaseViewHolder>(R.layout.item_chat_room) {


    override fun convert(helper: BaseViewHolder, item: NewChatRoomEntity?) {
        helper.setText(R.id.tv_title, item?.nickName)
                .setText(R.id.tv_chat_members, "${item?.memberNum}人正在聊天")
                .setText(R.id.tv_number, "${item?.unreadMsgNumber}")
                .setVisible(R.id.tv_number, item?.unreadMsgNumber != null && item.unreadMsgNumber != 0)
                .setVisible(R.id.tv_at, item?.atFlag == 1)
                .setText(R.id.tv_at, "[有人@我]${item?.latelyMsg}")
        // headPortrait is passed as is, with no file prefix.
        GlideUtil.loadCenterCrop(item?.headPortrait, helper.getView(R.id.iv_bg), 0, R.mipmap.challenge_1)
    }

}
