/*
 * Draws white stroked icons: a circle around a glyph chosen by type. Type 1, the default, gives a
 * check mark, 2 gives a cross, and any other value gives a vertical bar with a dot below it.
 * onMeasure records the size that onDraw scales every coordinate from. setType stores the type and
 * invalidates.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.eb.baselibrary.util.DisplayUtil;

public class ToastSuccessView extends View {

    Paint paint;
    Path path;
    int w, h;
    int type = 1;
    int stroke;

    public ToastSuccessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    } public ToastSuccessView(Context context) {
        this(context,null);
    } public ToastSuccessView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    private void initPaint() {
        paint = new Paint();
        path = new Path();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // The stroke width is 2 dp converted to pixels; it is also used as the circle's inset.
        stroke = DisplayUtil.dip2px(getContext(),2);
        paint.setStrokeWidth(stroke);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        w = getMeasuredWidth();
        h = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is reduced by the full stroke width, so the centered stroke stays inside the
        // view with a margin of half a stroke.
        canvas.drawCircle(w/2,h/2,w/2 - stroke,paint);
        if(type == 1) {
            path.reset();
            // The check mark runs in fixed fractions of 300. For w = h = 300 it goes from (83,180)
            // down to (130,219), then up to (220,108).
            path.moveTo(w * 83 / 300, h * 180 / 300);
            path.lineTo(w * 130 / 300, h * 219 / 300);
            path.lineTo(w * 220 / 300, h * 108 / 300);
            canvas.drawPath(path,paint);
        } else if(type == 2) {
            path.reset();
            // Two diagonals cross between the one-third and two-thirds points of the view.
            path.moveTo(w / 3, h / 3);
            path.lineTo(w * 2 / 3, h * 2 / 3);
            canvas.drawPath(path,paint);
            path.reset();
            path.moveTo(w * 2 / 3, h / 3);
            path.lineTo(w / 3, h * 2 / 3);
            canvas.drawPath(path,paint);
        }else {
            path.reset();
            // With h = 300, the bar runs from y = 85 to y = 175, and the dot is centered at y =
            // 215.
            path.moveTo(w /2, h / 3 - h/20);
            path.lineTo(w /2, h * 2 / 3 - h/12);
            // The bar uses a 3 dp round-capped stroke. The width goes back to 2 dp for the dot
            // afterwards, but the round cap stays set on the paint for later draws.
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(DisplayUtil.dip2px(getContext(),3));
            canvas.drawPath(path,paint);
            paint.setStrokeWidth(DisplayUtil.dip2px(getContext(),2));
            canvas.drawCircle(w /2, h * 2 / 3 + h/20,DisplayUtil.dip2px(getContext(),1),paint);
        }
    }

    /**
     * Stores the type and schedules a redraw; onDraw treats values other than 1 and 2 as the
     * bar-and-dot glyph.
     */
    public void setType(int type) {
        this.type = type;
        invalidate();
    }
}
