/*
 * Draws one cell of a temperature line chart: a marker bitmap at the horizontal center, at a
 * height mapped from the current value into the range given to setData, plus a left and a right
 * half-curve. Each half runs between the center point and the view edge, where it reaches the
 * height midway between the current and the neighbour value. A neighbour value of 888 leaves that
 * half out. setData stores the values and colors and invalidates, and onDraw draws the lines
 * before the marker so the marker covers their join.
 */
package com.privovan.shunxin.weather.widget.weather;

import common.ui.util.density.DensityHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.privovan.shunxin.R;

public class BaseTemperatureView extends View {

    private Paint pointPaint;
    private Paint linePaint;;

    private int maxValue = 1;
    private int minValue = 0;
    private int pointY;
    private int currentValue = 0;
    private int rightValue = 0;
    private int leftValue = 0;
    private boolean smooth = false;
    /**
     * Decoded from resources when the field initializers run, right after the View superclass
     * constructor.
     */
    private Bitmap pointBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_char_point);
    /**
     * Both paddings are replaced by 4dp and 10dp in initAttributes; yOffset stays 5 raw pixels.
     */
    private int bottomPadding = 8;
    private int topPadding = 20;
    private int yOffset = 5;//偏移
    private int strokeWidth = 4;

    public BaseTemperatureView(Context context) {
        this(context, null);
    }

    public BaseTemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public BaseTemperatureView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Reads attribute index 0 of the styleable as a pixel size, falling back to 4 px; this
        // must run before initPaints, which copies strokeWidth into linePaint.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseTemperatureView);
        strokeWidth = ta.getDimensionPixelSize(0, 4);

        ta.recycle();
        bottomPadding = DensityHelper.INSTANCE.dp2px(4.0F);
        topPadding = DensityHelper.INSTANCE.dp2px(10.0F);
        initPaints(context, attrs);
    }

    //画线--走折线或者直线
    private void drawLines(Canvas canvas) {
        int sX = 0;
        pointY = valueToY(currentValue);
        if (leftValue != 888) {
            // Example: the left value maps to y 40 and the current value to y 60, so the curve
            // starts at the left edge at y 50.
            int sY = (valueToY(leftValue) + pointY) / 2;
            int eX = getWidth() / 2;
            int eY = pointY;
            if (currentValue != leftValue) {
                Path path = new Path();
                path.moveTo(sX, sY);
                // The control point lies at the center height, so the curve arrives flat at the
                // marker; when both values match, sY equals eY and a straight horizontal line is
                // drawn instead.
                path.quadTo((sX + eX) / 2, eY, eX, eY);
                canvas.drawPath(path, linePaint);
            } else {
                canvas.drawLine(sX, sY, eX, eY, linePaint);
            }

        }
        if (rightValue != 888) {
            int sX2 = getWidth() / 2;
            int sY2 = pointY;
            int eX2 = getWidth();
            int eY2 = (valueToY(rightValue) + pointY) / 2;
            if (currentValue != rightValue) {
                Path path = new Path();
                path.moveTo(sX2, sY2);
                // Control x is the width minus a quarter width: for width 200 it is 150, at the
                // marker height, so the curve leaves the marker flat.
                path.quadTo(eX2 - (sX2 / 2), sY2, eX2, eY2);
                canvas.drawPath(path, linePaint);
            } else {
                canvas.drawLine(sX2, sY2, eX2, eY2, linePaint);
            }
        }
    }

    //画点
    private void drawPoint(Canvas canvas) {
        pointY = valueToY(currentValue);
        // Both offsets use half the bitmap height, placing its top-left corner relative to
        // (width/2, pointY).
        canvas.drawBitmap(pointBitmap, (getWidth() / 2) - pointBitmap.getHeight() / 2, pointY - pointBitmap.getHeight() / 2, pointPaint);
    }


    //异常捕获
    private int valueToY(int value) {
        // A flat range (maxValue equals minValue) makes the division below throw; y then stays in
        // the middle of the drawing area.
        int y = (getHeight() - bottomPadding) - (getHeight() - topPadding - bottomPadding) / 2 - yOffset;
        try {
            // Maps minValue to height - bottomPadding - yOffset and maxValue to topPadding -
            // yOffset, using integer division. Example: height 100, top 10, bottom 4, offset 5,
            // range 0..10, value 5 gives 96 - 86*5/10 - 5 = 48.
            y = (getHeight() - bottomPadding) - ((getHeight() - topPadding - bottomPadding) * (value - minValue)) / (maxValue - minValue) - yOffset;
        } catch (Exception e) {

        }
        return y;
    }

    private void initPaints(Context context, AttributeSet attrs) {
        pointPaint = new Paint();
        linePaint = new Paint();
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setColor(Color.parseColor("#FFFF8000"));
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setAntiAlias(true);
    }

    /**
     * Also clears linePaint's path effect and restores the attribute stroke width, undoing any
     * earlier setLineWidth call.
     */
    public void setData(int color, int maxValue, int minValue, int leftValue, int currentValue, int rightValue, boolean smooth) {
        this.leftValue = leftValue;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.smooth = smooth;
        this.currentValue = currentValue;
        this.rightValue = rightValue;
        pointPaint.setColor(color);
        linePaint.setColor(color);
        linePaint.setPathEffect(null);
        linePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLines(canvas);
        drawPoint(canvas);
    }

    //设置线宽
    public void setLineWidth(float width) {
        // Does not invalidate, so the width shows on the next draw, and the next setData call
        // resets it.
        linePaint.setStrokeWidth(width);
    }

}
