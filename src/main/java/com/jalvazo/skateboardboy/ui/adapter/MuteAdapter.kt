/*
 * Binds the list of members who can be muted, with name, circular avatar and a mute button that
 * the host handles through child clicks.
 */
package com.jalvazo.skateboardboy.ui.adapter

import com.jalvazo.skateboardboy.R
import com.jalvazo.skateboardboy.bean.ChatMemberInfo
import com.jalvazo.skateboardboy.net.api.Api
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.orhanobut.hawk.Hawk
import com.xw.util.GlideUtil

class MuteAdapter:BaseQuickAdapter<ChatMemberInfo,BaseViewHolder>(R.layout.item_mute) {
    /**
     * Read from Hawk on first bind and then reused for this adapter's lifetime.
     */
    private val selfId by lazy { Hawk.get<Int>("self_id") }
    override fun convert(helper: BaseViewHolder, item: ChatMemberInfo?) {
        item?.let {
            helper.setText(R.id.tv_name,it.nickName)
                    .setGone(R.id.tv_mute,it.memberId!=selfId)
            GlideUtil.loadCircle(Hawk.get("file_prefix", Api.FILE_URL) + it.headPortrait,helper.getView(R.id.iv_avatar))
            helper.addOnClickListener(R.id.tv_mute)
        }
    }
}
