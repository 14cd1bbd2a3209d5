/*
 * Draws a filled five-pointed star scaled to the view's size, with its fill color chosen by a
 * checked flag. setCheck stores the flag and invalidates, and each onDraw picks the color from the
 * flag and rebuilds the outline.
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

public class StartView extends View {

    private Paint paint;
    private Path path;
    /**
     * Drawing size in pixels, where zero means not read yet; onDraw fills each from
     * getWidth/getHeight the first time it finds it zero, then keeps reusing it.
     */
    private int w, h;
    private boolean isCheck;

    public StartView(Context context) {
        this(context, null);
    }

    public StartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    /**
     * Only stores the flag and schedules a redraw; the color is applied in onDraw.
     */
    public void setCheck(boolean check) {
        isCheck = check;
        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (w == 0) {
            w = getWidth();
        }
        if (h == 0) {
            h = getHeight();
        }
        if (isCheck) {
            paint.setColor(Color.parseColor("#FFDA2D"));
        } else {
            paint.setColor(Color.parseColor("#999999"));
        }
        // The path is a field reused by every draw, so it must be cleared, or each pass would add
        // another outline to the old ones.
        path.reset();
        // Ten vertices alternate between outer tips and inner corners, with integer division. For
        // w = h = 112 they are (56,0), (39,38), (0,41), (30,71), (22,112), (56,90), (90,112),
        // (82,71), (112,41) and (73,38).
        path.moveTo(w / 2, 0);
        path.lineTo(w * 39 / 112, h * 19 / 56);
        path.lineTo(0, h * 41 / 112);
        path.lineTo(w * 15 / 56, h * 71 / 112);
        path.lineTo(w * 11 / 56, h);
        path.lineTo(w / 2, h * 45 / 56);
        path.lineTo(w * 45 / 56, h);
        path.lineTo(w * 41 / 56, h * 71 / 112);
        path.lineTo(w, h * 41 / 112);
        path.lineTo(w * 73 / 112, h * 19 / 56);
        path.close();
        canvas.drawPath(path, paint);
    }
}
