/*
 * Draws a Sunday-first month grid: one row of weekday labels over whole weeks of day cells, with
 * the shown month padded by days from the months before and after. The first measure sets the cell
 * size to a seventh of the width; resetCalendar then counts the weeks, resizes the view and has
 * generateBox build one CalendarBox per cell with its date, check-in flag and hit rectangle. A
 * single shared Calendar is moved by each of these steps, so nextMonth, lastMonth and
 * setCheckInData first set it back to the shown month. onDraw only reads boxList, and taps reach
 * onItemClicked only when disableTouch is false.
 */
package com.jalvazo.skateboardboy.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.jalvazo.skateboardboy.R
import com.jalvazo.skateboardboy.bean.CheckInData
import com.xw.util.Utils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.Locale

class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), GestureDetector.OnGestureListener {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)//画笔
    private val gestureDetector: GestureDetector//这个用于处理单击事件
    private val tempRect = Rect()
    private var mWidth: Int = 0 //控件宽
    private var mHeight: Int = 0//控件高

    private val todayTextColor = 0xFFFFFFFF.toInt()//今天文字的颜色 白色
    private val todayBgColor=Color.rgb(215,183,112)//今天背景颜色
    private val weekTextColor = Color.rgb(145, 150, 164)//星期文字的颜色 灰色
    private val currentMonthTextColor = Color.rgb(26, 26, 26)//当前月的日期文字颜色
    private val otherMonthTextColor = Color.argb(125, 145, 150, 164)//上一个月&下一个月的文字颜色，注意有alpha

    private val calendar: Calendar = GregorianCalendar.getInstance()
    /**
     * Rebuilt by generateBox on every reset and read by drawing and by tap lookup.
     */
    private val boxList = ArrayList<CalendarBox>()
    private val weeks = arrayOf("日", "一", "二", "三", "四", "五", "六")

    /**
     * Side of one square cell in pixels; it stays zero until the first measure, which is why
     * onMeasure sets up the grid only once.
     */
    private var boxSize: Int = 0
    private var totalBox: Int = 0
    /**
     * Week rows below the weekday header, so the view is rowCount + 1 cells tall.
     */
    private var rowCount: Int = 0

    /**
     * 说明：月份变化回调事件
     */
    var onMonthChanged: ((Date) -> Unit)? = null
    var onItemClicked: ((CalendarBox) -> Unit)? = null

    /**
     * Keys are dates formatted by mDateFormat as yyyy-MM-dd; a day counts as checked in when its
     * key is present, and the values are not read here.
     */
    private var checkInData:HashMap<String,CheckInData>? = null

    /**
     * 说明：是否禁用日历触摸事件
     */
    var disableTouch = true

    private val mDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    // Date 文字大小
    private val dayTextSize: Float = if (isInEditMode) 30f else Utils.dp2px(context, 12f)
    // week 文字大小
    private val weekTextSize: Float = if (isInEditMode) 30f else Utils.dp2px(context, 13f)

    private var mPresentYear: Int = 0//当前日 年
    private var mPresentMonth: Int = 0//当前日 月
    /**
     * mYear and mMonth are the month on screen; mMonth uses Calendar's zero-based months.
     */
    private var mYear: Int = 0//当前显示的日历 年
    private var mMonth: Int = 0//当前显示的日历 月

    /**
     * May be null, in which case drawPic draws nothing.
     */
    private val mCheckInDrawable: Drawable?

    init {
        gestureDetector = GestureDetector(context, this)//初始化gestureDetector，手势回调由本类处理
        mPresentYear = calendar[Calendar.YEAR]
        mPresentMonth = calendar[Calendar.MONTH]
        mYear = calendar[Calendar.YEAR]
        mMonth = calendar[Calendar.MONTH]

        mCheckInDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_calendar_check_in)
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        mWidth = MeasureSpec.getSize(widthMeasureSpec)//得到宽
        // Runs only on the first measure. rowCount is still zero here, so mHeight is one cell
        // until resetCalendar recomputes it from the real week count.
        if (boxSize == 0) {
            boxSize = mWidth / 7
            mHeight = boxSize * (rowCount + 1)
            // resetCalendar reads the month from the calendar itself, so it is pointed at the
            // current time first.
            calendar.timeInMillis = System.currentTimeMillis()//得到当前日历时间
            resetCalendar()//重置日历数据集

        }
        setMeasuredDimension(mWidth, mHeight)//至少调用一次,否则会报错
    }

    /**
     * Works on whatever month the shared calendar holds and fires onMonthChanged with that time
     * before changing its day. Example: a 31-day month whose 1st is a Wednesday gets 3 leading
     * cells and ends on a Friday, so it gets 1 trailing cell, giving totalBox 35, rowCount 5 and a
     * height of six cells. totalBox is always a multiple of seven because the padding runs from
     * Sunday to Saturday.
     */
    private fun resetCalendar() {
        calendar.firstDayOfWeek = Calendar.SUNDAY
        onMonthChanged?.invoke(calendar.time)
        val daysThisMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val frontEmpty = getFrontEmpty(calendar.get(Calendar.DAY_OF_WEEK))
        calendar.set(Calendar.DAY_OF_MONTH, daysThisMonth)
        val behindEmpty = getBehindEmpty(calendar.get(Calendar.DAY_OF_WEEK))
        totalBox = daysThisMonth + frontEmpty + behindEmpty
        rowCount = totalBox / 7
        if (boxSize != 0) {
            mHeight = boxSize * (rowCount + 1)
        }
        // After the first layout, a month with a different week count needs a new layout pass, so
        // the height is written to the layout params and a layout is requested; on the first
        // measure measuredHeight is still zero and this is skipped.
        if (measuredHeight != 0 && mHeight != measuredHeight) {
            layoutParams.height = mHeight
            requestLayout()
        }
        generateBox(frontEmpty)
    }

    /**
     * Starts from the 1st of the shown month, steps back frontEmpty days to the Sunday that opens
     * the grid, then walks forward one day per cell, so the leading and trailing cells carry dates
     * from the adjacent months. It leaves the shared calendar on the day after the last cell.
     */
    private fun generateBox(frontEmpty: Int) {
        boxList.clear()
        calendar.set(Calendar.YEAR, mYear)
        calendar.set(Calendar.MONTH, mMonth)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.add(Calendar.DAY_OF_YEAR, -frontEmpty)//用day_of_year控制添加的天

        var i = 0
        while (i < totalBox) {
            val box = CalendarBox()
            box.date = calendar.time
            box.dayOfMonth = "${calendar[Calendar.DAY_OF_MONTH]}"
            box.year = calendar[Calendar.YEAR]
            box.month = calendar[Calendar.MONTH]
            box.day = calendar[Calendar.DAY_OF_MONTH]
            box.index = i
            // Without a map no cell is marked.
            box.isCheckIn = checkInData?.containsKey(mDateFormat.format(box.date))?:false
            calculateRect(box.rect, i)
            boxList.add(box)

            calendar.add(Calendar.DAY_OF_YEAR, 1)
            i++
        }
    }

    /**
     * 计算日期格子的区域，第一行留给星期
     */
    private fun calculateRect(rect: Rect, index: Int) {
        // Example with boxSize 100: index 9 is column 2, row 1, giving a rect from (200, 200) to
        // (300, 300), one row lower than the index suggests because of the weekday header.
        val x = (index % 7) * boxSize
        val y = boxSize + (index / 7) * boxSize
        rect.set(x, y, x + boxSize, y + boxSize)
    }

    /**
     * 绘制 表格
     * @param canvas
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawWeeks(canvas)
        drawBox(canvas)
    }

    /**
     * Each label is drawn at the origin of a canvas shifted right by one more cell per step, so
     * the shifts add up to column i, and restoreToCount undoes them all. Labels are centred in the
     * first cell row, three pixels lower.
     */
    private fun drawWeeks(canvas: Canvas?) {
        paint.isFakeBoldText = true
        canvas?.apply {
            val count = save()
            try {
                paint.style = Paint.Style.FILL
                paint.textSize = weekTextSize
                paint.color = weekTextColor
                var i: Int = 0

                weeks.forEachIndexed { _, week ->
                    paint.getTextBounds(week, 0, week.length, tempRect)
                    translate(if (i++ > 0) boxSize.toFloat() else 0f, 0f)
                    val startX = (boxSize - tempRect.width()) / 2f
                    val startY = (boxSize + tempRect.height()) / 2f+3
                    drawText(week, 0, week.length, startX, startY, paint)

                }
            } finally {
                restoreToCount(count)
            }
        }
    }

    /**
     * Today gets a filled circle and white text, days of the shown month get dark text, and cells
     * from the adjacent months get translucent grey; the check-in icon is drawn only on days that
     * are not today.
     */
    private fun drawBox(canvas: Canvas?) {
        paint.style = Paint.Style.FILL
        paint.textSize = dayTextSize
        paint.isFakeBoldText = true
        boxList.forEach { box ->
            canvas?.apply {
                val count = save()
                try {
                    paint.style = Paint.Style.FILL
                    // 区域绘制
                    if (box.isToday) {
                        drawToday(box,this,paint)

                    }

                    box.apply {
                        // Comparing only the month is enough here because padding cells belong to
                        // the month directly before or after, and those always have a different
                        // month number.
                        paint.color = if (isToday) todayTextColor else if (mMonth == month) currentMonthTextColor else otherMonthTextColor
                        paint.getTextBounds(dayOfMonth, 0, dayOfMonth.length, tempRect)
                        val startX = rect.left + (rect.width() - tempRect.width()) / 2f
                        val startY = rect.top + (rect.height() + tempRect.height()) / 2f+3
                        drawText(dayOfMonth,0,dayOfMonth.length,startX,startY,paint)
                        if (!isToday&&isCheckIn){
                            drawPic(box,canvas)
                        }

                    }
                } finally {
                    restoreToCount(count)
                }
            }
        }
    }

    private fun drawToday(box: CalendarBox,canvas: Canvas,paint: Paint) {
        paint.color = todayBgColor
        // The radius is 35 percent of the cell width, for example 35 for a 100-pixel cell.
        canvas.drawCircle(box.rect.left+box.rect.width()/2f,box.rect.top+box.rect.height()/2f,box.rect.width()/2f*0.7f,paint)
    }

    /**
     *  说明：绘制签到图标
     */
    private fun drawPic(box: CalendarBox, canvas: Canvas) {
        // The icon's top-left corner is the cell centre moved five pixels down, and it extends
        // right and down by the drawable's intrinsic size.
        val left = (box.rect.left + box.rect.width() / 2f).toInt()
        var top = (box.rect.top + box.rect.height() / 2f).toInt()
        top += 5


        val right = left + (mCheckInDrawable?.intrinsicWidth ?: 0)
        val bottom = top + (mCheckInDrawable?.intrinsicHeight ?: 0)
        mCheckInDrawable?.setBounds(left, top, right, bottom)
        mCheckInDrawable?.draw(canvas)
    }

    /**
     * 说明：下个月
     */
    fun nextMonth() {
        // The calendar is set back to the shown month before adding, because generateBox left it
        // elsewhere; add carries into the year, so mMonth 11 plus one gives mMonth 0 in the next
        // year.
        calendar.set(Calendar.YEAR, mYear)
        calendar.set(Calendar.MONTH, mMonth)
        calendar.add(Calendar.MONTH, 1)
        mYear = calendar[Calendar.YEAR]
        mMonth = calendar[Calendar.MONTH]
        resetCalendar()
        invalidate()
    }

    /**
     * 说明：上个月
     */
    fun lastMonth() {
        // Mirrors nextMonth: mMonth 0 minus one gives mMonth 11 of the previous year.
        calendar.set(Calendar.YEAR, mYear)
        calendar.set(Calendar.MONTH, mMonth)
        calendar.add(Calendar.MONTH, -1)
        mYear = calendar[Calendar.YEAR]
        mMonth = calendar[Calendar.MONTH]
        resetCalendar()
        invalidate()
    }

    /**
     * 说明：设置数据
     */
    fun setCheckInData(map:HashMap<String,CheckInData>) {
        // The map reference is kept and read again on every later rebuild.
        this.checkInData = map

        // The calendar is reset to the shown month before the boxes are rebuilt with the new
        // check-in flags.
        calendar.set(mYear, mMonth, 1)
        resetCalendar()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // disableTouch starts true, so by default touches go to View's own handling and
        // onItemClicked never fires.
        return if (!disableTouch) {
            gestureDetector.onTouchEvent(event) //手势处理
        } else {
            super.onTouchEvent(event) //默认处理
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, dx: Float, dy: Float): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent?) {

    }

    /**
     * Returns true for the first cell whose rectangle holds the tap. A tap in the weekday row
     * matches no cell and returns false, and so does a null event, which maps to (0, 0) in that
     * row.
     */
    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        val ex = e?.x?.toInt() ?: 0
        val ey = e?.y?.toInt() ?: 0
        val box = boxList.firstOrNull { it.date != null && it.inTheRect(ex, ey) }
        box?.apply {
            onItemClicked?.invoke(this)
            return true
        }
        return false
    }

    override fun onDown(e: MotionEvent?): Boolean {
        return false
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent?) {}

    /**
     * Counts the cells after the month's last day that are needed to reach Saturday; for example,
     * a last day on Friday needs one.
     */
    private fun getBehindEmpty(weekOfMonth: Int): Int {
        return when (weekOfMonth) {
            Calendar.SUNDAY -> 6
            Calendar.MONDAY -> 5
            Calendar.TUESDAY -> 4
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 2
            Calendar.FRIDAY -> 1
            Calendar.SATURDAY -> 0
            else -> 0
        }
    }

    /**
     *设置当前月前面的空格
     */
    private fun getFrontEmpty(weekOfMonth: Int): Int {
        // Sunday opens the grid, so the leading count is the weekday's distance from Sunday; for
        // example, a 1st on Wednesday leaves three cells.
        return when (weekOfMonth) {
            Calendar.SUNDAY -> 0
            Calendar.MONDAY -> 1
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.FRIDAY -> 5
            Calendar.SATURDAY -> 6
            else -> 0
        }
    }

}
