/*
 * Models one banner entry from a network response, with every field nullable.
 */
package com.jalvazo.skateboardboy.net.response

/**
 * Every property has a default, so an instance can be built with no arguments.
 */
data class BannerBean(
    val searchValue: Any? = null,
    val createBy: Any? = null,
    val createTime: String? = "",
    val updateBy: Any? = null,
    val updateTime: Any? = null,
    val remark: String? = "",
    val params: Any? = {},
    val bannerId: Int? = 11,
    val url: String? = "",
    val sort: Int? = 1,
    val bannerType: Int? = 1,
    val urlType: Int? = 1
)
