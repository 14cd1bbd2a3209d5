/*
 * Draws a pill-shaped on/off switch: a rounded track filled with one of two colors and a white
 * knob sitting at the left end when off and the right end when on. onMeasure derives the size, the
 * knob radius and the starting knob center. setStatus stores the state and invalidates, and onDraw
 * sets the track color and knob position from that state on every pass. onDetachedFromWindow
 * cancels any animator held in anim.
 */
package com.eb.baselibrary.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.eb.baselibrary.util.DisplayUtil;

public class SwitchXView extends View {

    Paint paint;
    Path path;
    int w, h, radius;
    boolean currentStatus = true;
    int currentX, trueColor, falseColor;
    long currentTime;
    ValueAnimator anim;

    public SwitchXView(Context context) {
        this(context, null);
    }

    public SwitchXView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchXView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        path = new Path();
        trueColor = Color.parseColor("#DB2A21");
        falseColor = Color.parseColor("#cccccc");
        currentStatus = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Size comes from the measured dimensions here, so everything onDraw uses follows each
            // measure pass.
            w = getMeasuredWidth();
            h = getMeasuredHeight();
            // The knob is 2 dp, converted by DisplayUtil, smaller than half the height, so a ring
            // of track shows around it. For example, with h = 60 and 2 dp equal to 4 px, the
            // radius is 26.
            radius = h / 2 - DisplayUtil.dip2px(getContext(),2);
            currentX = h / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (currentStatus) {
            paint.setColor(trueColor);
            // An "on" knob is centered at w - h/2, so its edge keeps the same gap from the right
            // end as the "off" knob keeps from the left. With w = 100 and h = 60, the center is x
            // = 70 when on and x = 30 when off.
            currentX = h / 2 + (w - h);
        } else {
            paint.setColor(falseColor);
            currentX = h / 2;
        }
        // A corner radius of h/2 on a rectangle covering the whole view turns both short ends into
        // semicircles.
        RectF rect = new RectF(0, 0, w, h);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        canvas.drawPath(path, paint);
        // The knob is drawn after the track so that it appears on top; the same paint is recolored
        // for it.
        paint.setColor(Color.WHITE);
        canvas.drawCircle(currentX, h/ 2, radius, paint);
    }

    public void setStatus(boolean status) {
        currentStatus = status;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (anim != null) {
            anim.cancel();
            anim = null;
        }
    }

    private void startSwitchAnimation() {
        if (currentStatus) {
            anim = ValueAnimator.ofInt(0,30);
        } else {
            anim = ValueAnimator.ofInt(30,0);
        }
        anim.setDuration(200);
        anim.setRepeatCount(0);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                currentX = h / 2 + (w - h) * value / 30;
                invalidate();
                System.out.println(value);
            }
        });
        anim.start();

    }
}
