/*
 * Carries a nullable id and name with empty defaults, plus a mutable selected flag that starts
 * false.
 */
package com.jalvazo.skateboardboy.net.response

class NewsTypeBean(val id: String? = "", val name: String? = "", var selected: Boolean = false)
