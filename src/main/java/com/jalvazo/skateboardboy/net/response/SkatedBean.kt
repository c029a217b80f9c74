/*
 * A Parcelable data class with six properties; only authType is non-null, so every construction
 * must supply it.
 */
package com.jalvazo.skateboardboy.net.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SkatedBean(var memberId: Int?, var sex: Int?, var nickName: String?, var headPortrait: String?, var authType:Int,var createTime: String?):Parcelable
