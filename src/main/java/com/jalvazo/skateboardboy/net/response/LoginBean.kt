/*
 * Holds a user's profile fields and a token in one mutable data class; only id, nickName and
 * userType accept null.
 */
package com.jalvazo.skateboardboy.net.response

data class LoginBean(
    var authName: String,
    var authType: Int,
    var headPortrait: String,
    var id: Int?,
    var memberType: Long,
    var nickName: String?,
    var phone: String,
    var realName: String,
    var sex: Int,
    var userType: Int?,
    var token: String,
    var authActivity: Int
)
