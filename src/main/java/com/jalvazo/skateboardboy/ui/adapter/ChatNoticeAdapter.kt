/*
 * Binds member rows in the fans layout: avatar with a default head image, and a badge plus
 * accent-coloured name when authType is 1. The follow button is hidden, and taps on the head area
 * go to the host's child click listener.
 */
package com.jalvazo.skateboardboy.ui.adapter

import android.view.View
import android.widget.TextView
import com.jalvazo.skateboardboy.R
import com.jalvazo.skateboardboy.bean.ChatMemberInfo
import com.jalvazo.skateboardboy.net.api.Api
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.orhanobut.hawk.Hawk
import com.xw.util.GlideUtil

class ChatNoticeAdapter : BaseQuickAdapter<ChatMemberInfo, BaseViewHolder>(R.layout.item_fans) {
    override fun convert(helper: BaseViewHolder, item: ChatMemberInfo?) {
        item?.let {
            // The avatar is built from the file_prefix stored in Hawk, or Api.FILE_URL when none
            // is stored, plus headPortrait.
            GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + item.headPortrait, helper.getView(R.id.iv_head), R.mipmap.default_head, R.mipmap.default_head)
            helper.setVisible(R.id.iv_vip, item.authType == 1)
            // Colour is set on both branches so a recycled row does not keep the accent colour.
            helper.getView<TextView>(R.id.tv_name)
                    .setTextColor(if (item.authType == 1)
                        mContext.resources.getColor(R.color.colorAccent)
                    else
                        mContext.resources.getColor(R.color.normal_font_color)
                    )
            helper.setText(R.id.tv_name, item.nickName)
            // The description line also shows the nickname.
            helper.setText(R.id.tv_des, item.nickName)
            // INVISIBLE rather than GONE keeps the layout space the follow button would take.
            helper.getView<TextView>(R.id.tv_follow).visibility = View.INVISIBLE
            helper.addOnClickListener(R.id.rl_head)

        }

    }
}
