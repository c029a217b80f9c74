/*
 * Holds one calendar grid cell: its date parts as CalendarView fills them in, its check-in flag
 * and the screen rectangle used for drawing and tap hits.
 */
package com.jalvazo.skateboardboy.view

import android.graphics.Rect
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class CalendarBox {
    var day: Int = 0
    var date: Date? = null
    var dayOfMonth: String = ""
    var month: Int = 0
    var year: Int = 0
    var index: Int = 0
    val rect = Rect()
    var isCheckIn: Boolean = false
    /**
     * Computed on first read and then cached, so a box kept past midnight still reports the day
     * that was current when it was first read.
     */
    val isToday: Boolean by lazy {
        GregorianCalendar.getInstance().let {
            it.timeInMillis=System.currentTimeMillis()
            year==it[Calendar.YEAR]&&month==it[Calendar.MONTH]&&day==it[Calendar.DAY_OF_MONTH]
        }
    }
    fun inTheRect(x: Int, y: Int) = rect.contains(x, y)
    val timeStr: String
        get() =""
}
