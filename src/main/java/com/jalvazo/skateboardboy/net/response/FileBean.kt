/*
 * Mutable holder for one file's type, size, dimensions and image or video URL.
 */
package com.jalvazo.skateboardboy.net.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parceling code from the constructor properties.
 */
@Parcelize
data class FileBean(
    var fileType: Int?,
    var id: Int?,
    var fileSize: Int?,
    var height: Int?,
    var width: Int?,
    var imgUrl: String?,
    var videoUrl: String?,
):Parcelable
