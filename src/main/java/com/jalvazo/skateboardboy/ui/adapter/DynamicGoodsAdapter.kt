/*
 * Binds a short goods strip with name, price, the share of points that may offset the cost, and a
 * cover image. getItemCount caps the rows at the constructor's itemCount, which defaults to three.
 */
package com.jalvazo.skateboardboy.ui.adapter

import com.jalvazo.skateboardboy.R
import com.jalvazo.skateboardboy.net.api.Api
import com.jalvazo.skateboardboy.net.response.GoodsEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.orhanobut.hawk.Hawk
import com.xw.util.GlideUtil
import java.text.DecimalFormat

class DynamicGoodsAdapter(private val itemCount: Int = 3) : BaseQuickAdapter<GoodsEntity, BaseViewHolder>(R.layout.item_dynamic_goods) {

    /**
     * Groups thousands and keeps up to two decimals with no trailing zeros, so price 123456
     * becomes 1,234.56 and 10000 becomes 100.
     */
    private var decimalFormat = DecimalFormat("###,###.##")
    /**
     * Prints maxIntegral with no fraction digits.
     */
    private var integralFormat = DecimalFormat("###")

    override fun convert(helper: BaseViewHolder, item: GoodsEntity?) {
        item ?: return
        item.maxIntegral
        val pro = "积分可抵" + integralFormat.format(item.maxIntegral) + "%"
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_price, "￥" + decimalFormat.format(item.price / 100.0f))
                .setText(R.id.tv_integral, pro)
                .setGone(R.id.tv_integral, true)
        GlideUtil.loadCenterCrop(Hawk.get("file_prefix", Api.FILE_URL) + item.coverImg, helper.getView(R.id.iv_cover), 0, 0)


    }

    // Shows at most itemCount entries
    override fun getItemCount(): Int {
        // Returns the smaller of the base count and itemCount, so with five goods and the default
        // three, only three rows bind.
        return if (super.getItemCount() > itemCount) itemCount else super.getItemCount()
    }
}
