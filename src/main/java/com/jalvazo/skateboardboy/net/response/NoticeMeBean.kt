/*
 * Holds one notice record about a member, with their profile fields and the object and comment it
 * concerns, as a data class that can be passed in a Parcel.
 */
package com.jalvazo.skateboardboy.net.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the parcel code from the primary constructor, so all twelve nullable vars are
 * carried and any may arrive null.
 */
@Parcelize
data class NoticeMeBean(var atType: Int?,
                        var authType: Int?,
                        var commentId: Int?,
                        var coverImg: String?,
                        var createTime: String?,
                        var headPortrait: String?,
                        var memberId: Int?,
                        var nickName: String?,
                        var objectId: Int?,
                        var objectType: Int?,
                        var sex: Int?,
                        var contentType: Int?) : Parcelable
