/*
 * A data class of one Int and four Strings, all non-null and without defaults.
 */
package com.jalvazo.skateboardboy.net.response

data class TypeBean(
    var id: Int,
    var typeName: String,
    var teachCount: String,
    var ftitle: String,
    var cover: String,
)
