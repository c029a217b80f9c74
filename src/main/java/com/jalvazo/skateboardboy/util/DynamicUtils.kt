/*
 * Holds one process-wide mutable string, empty until a caller sets it.
 */
package com.jalvazo.skateboardboy.util

/**
 * 随意传递数据，后期维护记得及时清除传递的数据
 */
object DynamicUtils {
    var jsonString:String = ""
}
