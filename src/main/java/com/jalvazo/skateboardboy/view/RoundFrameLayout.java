/*
 * A FrameLayout that paints a white rounded rectangle behind its children and clips the children
 * to the same shape, with 8 px corners. onSizeChanged builds the clip path from the measured size.
 * dispatchDraw then paints the background, applies the clip and draws the children. dispatchDraw
 * relies on onSizeChanged having created the path first, because path starts out null.
 */
package com.jalvazo.skateboardboy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalvazo.skateboardboy.R;

/**
 * description： 自定义按照圆角矩形给切割图片
 */
public class RoundFrameLayout extends FrameLayout {
    private Path path;

    private int radius;


    private Paint mPaint;

    private Context mContext;

    public RoundFrameLayout(@NonNull Context context) {
        super(context, null, 0);
        Log.e("<<<<<<<<<", "初始化了布局1");
        init(context);
    }

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        Log.e("<<<<<<<<<", "初始化了布局2");
        init(context);
    }

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * The paint set up here is reused by every dispatchDraw call to fill the background shape.
     */
    private void init(Context context) {
        Log.e("<<<<<<<<<", "初始化了布局3");
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true); //去除锯齿
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.picture_color_white)); // 设置白色
        //  如果设置为true表示不绘制任何内容，如果设置为false，表示我们要在 onDraw()中进行一定的绘制
        setWillNotDraw(false);
    }



    /**当View的大小变化的时候会调用
     * @param w  变化后的宽度
     * @param h  变化后的高度
     * @param oldw  原来的宽度
     * @param oldh  原来的高度
     *  */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        final int count = getChildCount();

        //半径等于宽度的一半
        radius = w >> 1;

        //创建路径
        path = new Path();
        path.reset(); //首先重置 Path 数据。
        // The corner radii are 8 raw pixels on both axes and do not scale with screen density. A
        // 200x100 view gets a path from (0,0) to (200,100) with those corners.
        path.addRoundRect(new RectF(0, 0, getMeasuredWidth() + 0, getMeasuredHeight() + 0), 8, 8, Path.Direction.CW); // 新增一个圆角矩形路径

    }

    /**
     * The order here matters. The background is drawn before the clip, and the clip is set before
     * super.dispatchDraw. Clipping after the children were drawn would leave their corners square.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        //画笔去绘制颜色  画一个圆角矩形   这个和路径一样
        canvas.drawRoundRect(new RectF(0, 0, getMeasuredWidth() + 0, getMeasuredHeight() + 0), 8, 8, mPaint);
        // 按圆角矩形路径裁剪子视图
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.dispatchDraw(canvas);
    }
}
