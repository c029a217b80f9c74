/*
 * Binds a DynamicBean to an item_school_activity row. The status label and the tv_stop button
 * follow esktMemberDynamicSchool.endStatus and the adapter-wide canEdit flag. canEdit is a plain
 * var, so the list must be refreshed after changing it.
 */
package com.jalvazo.skateboardboy.ui.adapter

import android.widget.TextView
import com.jalvazo.skateboardboy.R
import com.jalvazo.skateboardboy.net.api.Api
import com.jalvazo.skateboardboy.net.response.DynamicBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.orhanobut.hawk.Hawk
import com.xw.util.GlideUtil

class SchoolActivityAdapter :
    BaseQuickAdapter<DynamicBean, BaseViewHolder>(R.layout.item_school_activity) {

    var canEdit = false

    override fun convert(helper: BaseViewHolder, item: DynamicBean?) {
        if (item == null) {
            return
        }
        // Only endStatus 2 reads as ended (已结束); every other value, including 1, shows as in
        // progress (正在进行).
        helper.setText(R.id.tv_title, item.title)
            .setText(
                R.id.tv_status,
                if (2 == item.esktMemberDynamicSchool.endStatus) "已结束" else "正在进行"
            )
            .setGone(R.id.tv_stop, canEdit)
        // Child clicks on tv_stop reach the owner's listener only for endStatus 0 and 3.
        when (item.esktMemberDynamicSchool.endStatus) {
            0 -> {
                helper.addOnClickListener(R.id.tv_stop)
            }
            3 -> {
                helper.addOnClickListener(R.id.tv_stop)
            }
        }
        // The button is enabled only when editing is allowed and endStatus is neither 1 nor 2. For
        // example, canEdit true with status 3 gives an enabled button.
        helper.getView<TextView>(R.id.tv_stop).isEnabled =
            canEdit && item.esktMemberDynamicSchool.endStatus != 2 && item.esktMemberDynamicSchool.endStatus != 1
        GlideUtil.loadCenterCrop(
            Hawk.get("file_prefix", Api.FILE_URL) + item.coverImg,
            helper.getView(R.id.iv_cover), 0, 0
        )
    }
}
