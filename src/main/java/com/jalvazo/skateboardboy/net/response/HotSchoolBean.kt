/*
 * Holds one school entry with its logo, name, coordinates stored as strings and ids; every field
 * is nullable, and @Parcelize generates the Parcelable code.
 */
package com.jalvazo.skateboardboy.net.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HotSchoolBean(
    var logoImg:String?,
    var name:String?,
    var lat:String?,
    var lng:String?,
    var gofunNum:Int?,
    var permisionSchoolId:Int?,
    val id:Int?
) : Parcelable
