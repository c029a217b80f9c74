/*
 * Holds one nullable record linking a dynamic to goods, prices, images, an area and start and end
 * times, carried between Android components as a Parcelable.
 */
package com.jalvazo.skateboardboy.net.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel code from the primary-constructor properties, so all sixteen vals
 * survive parcelling.
 */
@Parcelize
class EsktMemberDynamicSchool(
    val areaId: Int?,
    val createBy: String?,
    val createTime: String?,
    val dynamicId: Int?,
    val endStatus: Int?,
    val endTime: String?,
    val goodsId: String?,
    val goodsSpecId: String?,
    val goodsPrices: String?,
    val id: Int?,
    val imgs: String?,
    val remark: String?,
    val searchValue: String?,
    val startTime: String?,
    val updateBy: String?,
    val updateTime: String?
): Parcelable
