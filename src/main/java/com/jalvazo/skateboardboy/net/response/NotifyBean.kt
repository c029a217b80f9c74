/*
 * Carries one notification record with sender profile fields, message id, title, content and link,
 * passable between Android components as a Parcel.
 */
package com.jalvazo.skateboardboy.net.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * All ten properties are nullable vars, so readers must handle null for each; Parcelize derives
 * the parcel code from this constructor.
 */
@Parcelize
data class NotifyBean(var url: String?,
                      var memberId: Int?,
                      var sex: Int?,
                      var nickName: String?,
                      var headPortrait: String?,
                      var authType: Int?,
                      var msgId: Int?,
                      var title: String?,
                      var content: String?,
                      var createTime: String?) : Parcelable
