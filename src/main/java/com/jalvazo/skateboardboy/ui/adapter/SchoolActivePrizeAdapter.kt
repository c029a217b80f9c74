/*
 * Binds a GoodsEntity to an item_school_goods row. The prize count and price are not on the goods
 * itself: they are looked up by goodsId in two comma-separated strings on info, so info should be
 * set before rows bind. The cover URL is the stored file_prefix (default Api.FILE_URL) plus
 * coverImg.
 */
package com.jalvazo.skateboardboy.ui.adapter

import com.jalvazo.skateboardboy.R
import com.jalvazo.skateboardboy.net.api.Api
import com.jalvazo.skateboardboy.net.response.EsktMemberDynamicSchool
import com.jalvazo.skateboardboy.net.response.GoodsEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.orhanobut.hawk.Hawk
import com.xw.util.GlideUtil
import java.text.DecimalFormat

class SchoolActivePrizeAdapter :
    BaseQuickAdapter<GoodsEntity, BaseViewHolder>(R.layout.item_school_goods) {

    /**
     * Groups thousands and keeps at most two decimals, so 1234567.5 shows as 1,234,567.5 and 25.0
     * shows as 25.
     */
    private val mFormat by lazy { DecimalFormat("###,###,###.##") }

    var info: EsktMemberDynamicSchool? = null

    override fun convert(holder: BaseViewHolder, item: GoodsEntity?) {
        if (item == null) {
            return
        }
        // These stay empty and 0 when info is null or has no pair for this goodsId, which gives a
        // blank count and a total of ￥0.
        var tmp = ""
        var p = 0.0
        // goodsSpecId and goodsPrices are comma-separated "goodsId:value" pairs
        info?.let { info ->
            info.goodsSpecId?.split(",")?.forEach { s ->
                val tl = s.split(":")
                if (tl[0] == item.goodsId.toString()) {
                    tmp = "x" + tl[1]
                }
            }
            info.goodsPrices?.split(",")?.forEach { s ->
                val tl = s.split(":")
                if (tl[0] == item.goodsId.toString()) {
                    // Prices are in cents: the pair 15:2500 for goodsId 15 gives p = 25.0. A later
                    // pair with the same id overwrites an earlier one.
                    p = tl[1].toDouble() / 100F
                }
            }
        }
        GlideUtil.loadCenterCrop(
            Hawk.get("file_prefix", Api.FILE_URL) + item.coverImg,
            holder.getView(R.id.iv_goods), 0, 0
        )
        holder.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_des, item.introduction)
            .setText(R.id.tv_goods_count, tmp)
            .setText(R.id.tv_price, "总价值:￥${mFormat.format(p)}")
    }

}
