/*
 * A Parcelable data class pairing a nullable Int with a nullable String.
 */
package com.jalvazo.skateboardboy.net.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TopicBean(var countNum: Int?, var workKey: String?):Parcelable
