/*
 * Binds group member cells, where two reserved memberId values turn a cell into an add or remove
 * action with a fixed icon. Every other cell shows the member's nickname and an avatar loaded from
 * the stored file prefix plus headPortrait.
 */
package com.jalvazo.skateboardboy.ui.adapter

import com.jalvazo.skateboardboy.R
import com.jalvazo.skateboardboy.bean.ChatMemberInfo
import com.jalvazo.skateboardboy.net.api.Api
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.orhanobut.hawk.Hawk
import com.xw.util.GlideUtil

class ChatMemberAdapter:BaseQuickAdapter<ChatMemberInfo,BaseViewHolder>(R.layout.item_group_member) {
    override fun convert(helper: BaseViewHolder, item: ChatMemberInfo?) {
        item?.let{
            // -1 and -2 mark the "add member" and "remove member" cells
            when(it.memberId){
                -1->{
                    // The name is cleared because a recycled cell may still hold a member's
                    // nickname.
                    helper.setImageResource(R.id.iv_avatar,R.mipmap.ic_group_add).setText(R.id.tv_name,"")
                }
                -2->{
                    helper.setImageResource(R.id.iv_avatar,R.mipmap.ic_group_remove).setText(R.id.tv_name,"")
                }
                else->{
                    helper.setText(R.id.tv_name,it.nickName)
                    // headPortrait is treated as a relative path and always gets the prefix.
                    GlideUtil.loadCenterCrop(Hawk.get("file_prefix", Api.FILE_URL) + it.headPortrait, helper.getView(R.id.iv_avatar), 0, 0)
                }
            }
        }
    }
}
