/*
 * Carries one member's profile, authentication and follow status as a Parcelable for passing
 * between Android components.
 */
package com.jalvazo.skateboardboy.net.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Only authName and createTime accept null.
 */
@Parcelize
data class OthersBaseBean(
    var authType: Int,
    var headPortrait: String,
    var memberId: Int,
    var nickName: String,
    var sex: Int,
    var authName: String?,
    var createTime: String?,
    var followStatus: Int
) : Parcelable
