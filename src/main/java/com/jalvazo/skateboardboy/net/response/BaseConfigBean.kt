/*
 * Holds configuration values from a network response and is parcelable, so it can be passed
 * between Android components.
 */
package com.jalvazo.skateboardboy.net.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BaseConfigBean(
    var customerService: String?,
    var filePrefix: String?,
    var notice: String?,
    var dotCom: String?,
    var appKey: String?,
    var backgrounds: List<BackgroundsBean>?,
    var integral: String?,
    var integralYs: String?

): Parcelable
