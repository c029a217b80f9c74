/*
 * Draws a filled triangle that fills the view's bounds and points left, up, right or down. The
 * fill color and direction are read once from styled attributes, the path is rebuilt whenever the
 * size changes, and onDraw only paints that stored path.
 */
package com.jalvazo.skateboardboy.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.jalvazo.skateboardboy.R

class TriangleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mPath = Path()
    private var direction = 0

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, mPaint)
        mPaint.style = Paint.Style.FILL
        // The color falls back to white and the direction to 0, which points left.
        var array = context.obtainStyledAttributes(attrs, R.styleable.TriangleView)
        // index 1: fill color, index 0: direction
        mPaint.color = array.getColor(1, Color.WHITE)
        direction = array.getInteger(0, 0)
        array.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A zero width or height returns early and keeps the previous path.
        if (w == 0 || h == 0) return
        mPath.reset()
        val swf = w.toFloat()
        val shf = h.toFloat()
        when (direction) {
            //points left
            0 -> {
                mPath.moveTo(swf, 0f)
                mPath.lineTo(0f, shf / 2)
                mPath.lineTo(swf, shf)
            }
            //points up
            1 -> {
                // Example: at 20 by 10 this goes from (0,10) to (10,0) to (20,10).
                mPath.moveTo(0f, shf)
                mPath.lineTo(swf / 2, 0f)
                mPath.lineTo(swf, shf)
            }
            //points right
            2 -> {
                mPath.moveTo(0f, 0f)
                mPath.lineTo(swf, shf / 2)
                mPath.lineTo(0f, shf)
            }
            //points down
            3 -> {
                mPath.moveTo(0f, 0f)
                mPath.lineTo(swf / 2, shf)
                mPath.lineTo(swf, 0f)
            }
            else -> {

            }
        }
        mPath.close()
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawTriangle(canvas)
    }

    private fun drawTriangle(canvas: Canvas?) {
        canvas?.drawPath(mPath, mPaint)
    }
}
