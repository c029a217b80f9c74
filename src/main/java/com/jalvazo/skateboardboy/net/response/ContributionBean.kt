/*
 * Parcelable holder of two profit values and an id, all nullable.
 */
package com.jalvazo.skateboardboy.net.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ContributionBean(
    var totalProfit: Int?,
    var id: Int?,
    var usableProfit: String?
): Parcelable
