/*
 * Holds four nullable string fields, each defaulting to an empty string; as a plain class, it has
 * no generated equality.
 */
package com.jalvazo.skateboardboy.net.response

class PlaceFeedbackBean(
    val name: String? = "",
    val avatar: String? = "",
    val time: String? = "",
    val content: String? = "",
    )
