/*
 * Carries a status code with an access key pair, expiration time and security token.
 */
package com.jalvazo.skateboardboy.net.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OssBean(
    var StatusCode: Int,
    var AccessKeyId: String?,
    var AccessKeySecret: String?,
    var Expiration: String?,
    var SecurityToken: String?
) : Parcelable
