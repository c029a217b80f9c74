/*
 * Holds a background record as nullable strings: audit fields, id, imgUrl and type.
 */
package com.jalvazo.skateboardboy.net.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BackgroundsBean(
    var searchValue: String?,
    var createBy: String?,
    var createTime: String?,
    var updateBy: String?,
    var updateTime: String?,
    var remark: String?,
    var id: String?,
    var imgUrl: String?,
    var type: String?
) : Parcelable
