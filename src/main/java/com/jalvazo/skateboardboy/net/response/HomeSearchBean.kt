/*
 * Groups home search results into six category lists, and @Parcelize generates the Parcelable code
 * so it can be passed in an Intent or Bundle.
 */
package com.jalvazo.skateboardboy.net.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HomeSearchBean(
    var dynameics:List<DynamicBean>,
    var active:List<DynamicBean>,
    var question:List<DynamicBean>,
    var news:List<DynamicBean>,
    var members:List<OthersBaseBean>,
    var works:List<String>

) : Parcelable
