/*
 * A plain data class of three non-null properties, none with defaults.
 */
package com.jalvazo.skateboardboy.net.response

data class TagBean(
    var id: Int,
    var label: String,
    var type: Int
)
