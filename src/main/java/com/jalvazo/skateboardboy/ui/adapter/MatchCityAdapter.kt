/*
 * Binds match city tiles, loading coverImg as given, with no file prefix, and showing the city
 * name.
 */
package com.jalvazo.skateboardboy.ui.adapter

import com.jalvazo.skateboardboy.R
import com.jalvazo.skateboardboy.bean.MatchCityEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xw.util.GlideUtil

class MatchCityAdapter : BaseQuickAdapter<MatchCityEntity, BaseViewHolder>(R.layout.item_city_match) {


    override fun convert(holder: BaseViewHolder, item: MatchCityEntity?) {
        // Null items are skipped, so the row keeps whatever it showed before.
        if (item == null) return
        GlideUtil.loadCenterCrop(item.coverImg, holder.getView(R.id.iv_image), 0, 0)
        holder.setText(R.id.tv_name, item.cityName)
    }
}
