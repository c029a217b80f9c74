/*
 * Immutable holder for one feedback or report record, with every field nullable.
 */
package com.jalvazo.skateboardboy.net.response

/**
 * Defaults apply only when a constructor argument is omitted: strings become empty and numbers
 * zero.
 */
data class FeedbackBean(
    val createBy: String? = "",
    val createTime: String? = "",
    val describe: String? = "",
    val examBy: String? = "",
    val examResult: String? = "",
    val examTime: String? = "",
    val id: Int? = 0,
    val images: String? = "",
    val memberId: Int? = 0,
    val params: Any? = {},
    val remark: String? = "",
    val reportObject: Int? = 0,
    val searchValue: String? = "",
    val status: Int? = 0,
    val type: String? = "",
    val updateBy: String? = "",
    val updateTime: String? = ""
)
