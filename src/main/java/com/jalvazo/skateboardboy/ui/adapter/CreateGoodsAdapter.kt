/*
 * Binds goods lines with name, quantity and total price, where the price is stored in hundredths
 * and shown in yuan with two decimals.
 */
package com.jalvazo.skateboardboy.ui.adapter

import com.jalvazo.skateboardboy.R
import com.jalvazo.skateboardboy.net.response.GoodsEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.DecimalFormat

class CreateGoodsAdapter : BaseQuickAdapter<GoodsEntity, BaseViewHolder>(R.layout.item_active_goods) {

    private val mFormat = DecimalFormat("0.00")

    override fun convert(holder: BaseViewHolder, item: GoodsEntity?) {
        if (item == null) return
        holder.setText(R.id.tv_goods_name, item.name)
                .setText(R.id.tv_goods_count, "x" + item.cartNum)
                .setText(R.id.tv_goods_price, "￥" + mFormat.format(item.totalPrice / 100.0f))

    }
}
