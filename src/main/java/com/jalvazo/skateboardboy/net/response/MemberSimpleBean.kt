/*
 * Pairs a nullable portrait string and nickname in a data class made Parcelable through
 * @Parcelize.
 */
package com.jalvazo.skateboardboy.net.response

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MemberSimpleBean(
    var headPortrait: String?,
    var nickName: String?
) : Parcelable
