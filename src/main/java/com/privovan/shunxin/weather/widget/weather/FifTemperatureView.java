/*
 * Draws one cell of a temperature line chart the same way BaseTemperatureView does. A marker
 * bitmap sits centered horizontally at a height mapped from the current value. Left and right
 * half-curves reach the edges at the height midway to each neighbour value, and 888 leaves a side
 * out. Here the line color is parsed from a string, and the paddings, offset and default stroke
 * width come from dp values. The marker bitmap can be swapped with setPointResource.
 */
package com.privovan.shunxin.weather.widget.weather;

import common.base.utils.display.metrics.DisplayUtil;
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

public class FifTemperatureView extends View {

    private Paint pointPaint;
    private Paint linePaint;

    private int maxValue = 1;
    private int minValue = 0;
    private int pointY;
    /**
     * Set from the layout attribute by readStrokeWidth, before initPaints applies it.
     */
    private int strokeWidth;
    private int currentValue = 0;
    private int rightValue = 0;
    private int leftValue = 0;
    private int mode = 0;
    private Bitmap pointBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_char_point);
    private int bottomPadding = 8;
    private int topPadding = 20;
    private int yOffset = 5;//偏移

    public FifTemperatureView(Context context) {
        this(context, null);
    }

    public FifTemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FifTemperatureView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    private void initPaints(Context context, AttributeSet attrs) {
        pointPaint = new Paint();
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setAntiAlias(true);
        // Must follow the creation of linePaint, since setLineWidth writes to it.
        setLineWidth(strokeWidth);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        bottomPadding = DensityHelper.INSTANCE.dp2px(4.0F);
        topPadding = DensityHelper.INSTANCE.dp2px(11.0F);
        // Unlike the base view, the vertical offset is in dp: 6dp, alongside paddings of 4dp
        // bottom and 11dp top.
        yOffset = DensityHelper.INSTANCE.dp2px(6.0F);
        // Order matters: initPaints reads strokeWidth, so the attribute is read first.
        readStrokeWidth(context, attrs);
        initPaints(context, attrs);
    }

    //画线--走折线或者直线
    private void drawLines(Canvas canvas) {
        int sX = 0;
        pointY = valueToY(currentValue);
        if (leftValue != 888) {//左侧线

            // Alpha and path effect are reset before each half, so every segment draws opaque and
            // solid from the shared paint.
            linePaint.setAlpha(255);
            linePaint.setPathEffect(null);
            // Draw the line
            int sY = (valueToY(leftValue) + pointY) / 2;
            int eX = getWidth() / 2;
            int eY = pointY;

            if (currentValue != leftValue) {//当左侧数据点与中心点数据不一样的时候，绘制折线，否则绘制直线
                Path path = new Path();
                path.moveTo(sX, sY);
                // The control point sits at the marker height, halfway across, so the curve
                // flattens into the marker.
                path.quadTo((sX + eX) / 2, eY, eX, eY);
                canvas.drawPath(path, linePaint);
            } else {//当左侧数据点与中心点数据一样的时候，绘制实线长度为最左侧到最中心点长度，
                canvas.drawLine(sX, sY, eX, eY, linePaint);
            }

        }
        if (rightValue != 888) {

            linePaint.setAlpha(255);
            linePaint.setPathEffect(null);
            //draw right
            int sX2 = getWidth() / 2;
            int sY2 = pointY;
            int eX2 = getWidth();
            int eY2 = (valueToY(rightValue) + pointY) / 2;
            if (currentValue != rightValue) {//当与右侧数据点与中心点数据不一样的时候，绘制折线，否则绘制直线
                Path path = new Path();
                path.moveTo(sX2, sY2);
                // Control x equals three quarters of the width, e.g. 300 for width 400, keeping
                // the curve flat as it leaves the marker.
                path.quadTo(eX2 - (sX2 / 2), sY2, eX2, eY2);
                canvas.drawPath(path, linePaint);
            } else {//当右侧数据点与中心点数据一样的时候，绘制实线长度为最右侧到最中心点长度，
                canvas.drawLine(sX2, sY2, eX2, eY2, linePaint);
            }
        }
    }

    //画点
    private void drawPoint(Canvas canvas) {
        pointY = valueToY(currentValue);
        canvas.drawBitmap(pointBitmap, (getWidth() / 2) - pointBitmap.getHeight() / 2, pointY - pointBitmap.getHeight() / 2, pointPaint);
    }


    //异常捕获
    private int valueToY(int value) {
        // If max equals min, the division below throws and the middle of the drawing area is
        // returned.
        int y = (getHeight() - bottomPadding) - (getHeight() - topPadding - bottomPadding) / 2 - yOffset;
        try {
            // Same mapping as the base view, with integer division. Example: height 100, top 11,
            // bottom 4, offset 6, range 0..10, value 10 gives 96 - 85 - 6 = 5.
            y = (getHeight() - bottomPadding) - ((getHeight() - topPadding - bottomPadding) * (value - minValue)) / (maxValue - minValue) - yOffset;
        } catch (Exception e) {

        }
        return y;
    }

    private void readStrokeWidth(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FifTemperatureView);
        // Index 0 of the styleable as pixels; when absent, 2dp converted to pixels by DisplayUtil.
        strokeWidth = ta.getDimensionPixelSize(0, DisplayUtil.dp2px(context, 2.0F));
        ta.recycle();
    }

    /**
     * 传入数据
     *
     * @param color        线条颜色
     * @param maxValue     Y轴最大值
     * @param minValue     Y轴最小值
     * @param leftValue    左侧数据
     * @param currentValue 当前数据
     * @param rightValue   右侧数据
     * @param mode         模式
     */
    public void setData(String color, int maxValue, int minValue, int leftValue, int currentValue, int rightValue, int mode) {
        this.leftValue = leftValue;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.currentValue = currentValue;
        this.rightValue = rightValue;
        this.mode = mode;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, after the
        // fields above are already updated and before invalidate; only linePaint gets the color.
        linePaint.setColor(Color.parseColor(color));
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
        // Does not invalidate; the new width applies on the next draw.
        linePaint.setStrokeWidth(width);
    }

    /**
     * 修改点资源--失败使用默认错误资源
     */
    public void setPointResource(int resId) {
        try {
            // An unknown resource id throws and falls back to the default marker; no redraw is
            // requested, so the new bitmap appears on the next draw.
            pointBitmap = BitmapFactory.decodeResource(getResources(), resId);
        } catch (Exception e) {
            pointBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_char_point);
            e.printStackTrace();
        }
    }
}
