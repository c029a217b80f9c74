/*
 * Binds chat messages into a two-sided list: messages that Utils.isSelfCheck accepts use the
 * right-hand bubble with no name, and all others use the left side with name, admin tag and a mute
 * toggle. A text message fills a text view, while any other type loads msg as an image path. The
 * optional chatRoom decides who may mute whom, and setMuteList supplies the ids whose toggle reads
 * unmute.
 */
package com.jalvazo.skateboardboy.ui.adapter

import android.widget.ImageView
import com.jalvazo.skateboardboy.R
import com.jalvazo.skateboardboy.bean.ChatEntity
import com.jalvazo.skateboardboy.bean.NewChatEntity
import com.jalvazo.skateboardboy.bean.NewChatRoomEntity
import com.jalvazo.skateboardboy.net.api.Api
import com.jalvazo.skateboardboy.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.orhanobut.hawk.Hawk
import com.xw.util.GlideUtil

class ChatListAdapter(private val chatRoom: NewChatRoomEntity? = null) :
    BaseQuickAdapter<NewChatEntity, BaseViewHolder>(R.layout.item_chat) {

    private val selfId by lazy { Hawk.get<Any?>("self_id").toString() }
    /**
     * Member ids as strings, matched against setMember.toString(); it starts empty, so every
     * toggle reads mute until setMuteList is called.
     */
    private var muteList = ArrayList<String>()


    override fun convert(helper: BaseViewHolder, item: NewChatEntity?) {
        if (item == null) return
        val selfCheck = Utils.isSelfCheck(item.setMember)
        // Null when no chatRoom was given; it is later compared with == true, so that case counts
        // as not admin.
        val isAdmin = chatRoom?.checkAdmin()
        val isText =
                item.type == ChatEntity.MessageType.Text.ordinal

        // setGone shows a view when its flag is true and removes it otherwise, while setVisible
        // keeps the space; both sides are set on each bind because rows are recycled.
        helper.setGone(R.id.ll_name, !selfCheck).setGone(R.id.fl_left, !selfCheck).setGone(R.id.fl_right, selfCheck)
                .setGone(R.id.ll_text_left, isText)
                .setGone(R.id.ll_text_right, isText)
                .setGone(R.id.iv_left, !isText)
                .setGone(R.id.iv_right, !isText)
                .setVisible(R.id.fl_right_avatar, selfCheck)
                .setVisible(R.id.fl_left_avatar, !selfCheck)
                .addOnClickListener(R.id.tv_mute)
                .addOnClickListener(R.id.iv_left)
                .addOnClickListener(R.id.iv_right)
                .addOnClickListener(R.id.iv_left_avatar)

        if (selfCheck) {
            setAvatar(item, helper.getView(R.id.iv_right_avatar))
            if (isText) {
                helper.setText(R.id.tv_right_content, item.msg)
            } else {
                // msg holds a path appended to the stored file_prefix, which falls back to
                // Api.FILE_URL.
                GlideUtil.loadRoundPicture(Hawk.get("file_prefix", Api.FILE_URL) + item.msg, 0, helper.getView(R.id.iv_right), 8)
            }
            helper.setVisible(R.id.iv_vip_right,item.authType == 1)
        } else {
            helper.setVisible(R.id.iv_vip_left,item.authType == 1)
            val isMute = muteList.contains(item.setMember.toString())
            val isTargetAdmin =
                chatRoom?.checkAdmin(item.setMember.toString()) == true
            setAvatar(item, helper.getView(R.id.iv_left_avatar))
            if (isText) {
                helper.setText(R.id.tv_left_content, item.msg)
            } else {
                GlideUtil.loadRoundPicture(Hawk.get("file_prefix", Api.FILE_URL) + item.msg, 0, helper.getView(R.id.iv_left), 8)
            }
            // Reads 解禁 (unmute) when the sender is in muteList, else 禁言 (mute); the button appears
            // only when the viewer is an admin and showMuteButton passes.
            helper.setText(R.id.tv_mute, if (isMute) "解禁" else "禁言")
                    .setText(R.id.tv_name, item.nickName)
                    .setGone(R.id.tv_admin, isTargetAdmin)
                    .setGone(R.id.tv_mute, isAdmin == true && showMuteButton(item))
        }
    }

    // The super admin and the room's admins cannot be muted.
    private fun showMuteButton(item: NewChatEntity): Boolean {
        // With no chatRoom both values are null, so this returns true, but the button stays hidden
        // because isAdmin is then null.
        val superAdmin = chatRoom?.superAdmin
        val admins = chatRoom?.adminIds
        return item.setMember.toString() != superAdmin && (admins?.contains(item.setMember.toString()) != true)
    }

    private fun setAvatar(item: NewChatEntity, view: ImageView) {
        with(item.headPortrait) {
            // A path not starting with http gets the file prefix, so avatar/1.png becomes prefix
            // plus avatar/1.png; http and https URLs pass unchanged.
            GlideUtil.loadCircle(if (!this.startsWith("http")) {
                Hawk.get("file_prefix", Api.FILE_URL) + this
            } else
                this, view)
        }
    }

    fun setMuteList(muteList: ArrayList<String>) {
        // Swaps the list reference without refreshing any rows, so new labels show only as rows
        // rebind.
        this.muteList = muteList
    }

    fun cleanData(data: ArrayList<ChatEntity>) {

    }
}
