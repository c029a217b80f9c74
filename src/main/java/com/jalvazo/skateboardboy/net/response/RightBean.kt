/*
 * A Parcelable data class with five nullable properties, so instances can be passed through
 * Android Intents and Bundles.
 */
package com.jalvazo.skateboardboy.net.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RightBean(var coverImg: String?, var timeLong: Int?, var shareUrl: String?, var id: Int?, var title: String?):Parcelable
