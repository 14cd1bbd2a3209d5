/*
 * Draws a single chevron inside the view's measured bounds: left, up, right or down, or an X. A
 * Path is rebuilt on every draw. The constructor reads the mode, color, stroke and fill from XML
 * attributes, falling back to the *_NONE defaults, and init turns them into one shared Paint.
 * onMeasure caches the width and height that onDraw uses as the path's corners. The setters change
 * the mode or color and request a redraw.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.eb.baselibrary.R;
import com.eb.baselibrary.util.DisplayUtil;

public class ArrowView extends View {

    /**
     * Fallback values for absent attributes. Mode 1 is the left-pointing chevron in onDraw, and
     * the stroke fallback of 1 is later passed through dip2px.
     */
    int MODE_NONE = 1;
    int STROKE_NONE = 1;
    boolean ISFILL_NONE = false;
    int COLOR_NONE = Color.parseColor("#222222");

    int arrowMode;
    int arrowColor;
    int arrowstroke;
    boolean isFill;

    private Paint paint;

    int width, height;
    private int strokeWidth;

    Path path;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read only here, and the array is recycled right after, so any later
        // change has to go through the setters.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ArrowView,
                defStyleAttr, 0);

        arrowMode = attributes.hasValue(R.styleable.ArrowView_orientation) ? attributes.getInt(R.styleable.ArrowView_orientation, MODE_NONE) : MODE_NONE;
        arrowColor = attributes.hasValue(R.styleable.ArrowView_color) ? attributes.getColor(R.styleable.ArrowView_color, COLOR_NONE) : COLOR_NONE;
        arrowstroke = attributes.hasValue(R.styleable.ArrowView_stroke) ? (int) attributes.getDimension(R.styleable.ArrowView_stroke, STROKE_NONE) : STROKE_NONE;
        isFill = attributes.hasValue(R.styleable.ArrowView_isFill) ? attributes.getBoolean(R.styleable.ArrowView_isFill, ISFILL_NONE) : ISFILL_NONE;

        attributes.recycle();


        init();
    }

    private void init() {
        paint = new Paint();

        paint.setColor(arrowColor);
        paint.setAntiAlias(true);

        // With fill on, the area enclosed by the two legs is also painted. Stroke-only draws just
        // the two legs.
        if (isFill) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        // Kept in a field because onDraw insets the arrow tip by half of it.
        strokeWidth = DisplayUtil.dip2px(getContext(), arrowstroke);
        paint.setStrokeWidth(strokeWidth);

        path = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for onDraw. They stay zero until the first measure pass.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The same Path is reused on every draw, so it must be reset; otherwise each redraw would
        // add another chevron.
        path.reset();
        switch (arrowMode) {
            case 1:/**左箭头*/
                path.moveTo(width, 0);
                // The tip is moved inward by half the stroke so the thick line isn't clipped at
                // the view's edge. For width 40, height 20 and strokeWidth 4, the left arrow runs
                // (40,0) to (2,10) to (40,20). Integer division drops the remainder, so a stroke
                // of 3 gives an inset of 1.
                path.lineTo(strokeWidth / 2, height / 2);
                path.lineTo(width, height);
                break;

            case 2:/**上箭头*/
                path.moveTo(0, height);
                path.lineTo(width / 2, strokeWidth / 2);
                path.lineTo(width, height);
                break;

            case 3:/**右箭头*/
                path.moveTo(0, 0);
                path.lineTo(width - strokeWidth / 2, height / 2);
                path.lineTo(0, height);
                break;

            case 4:/**下箭头*/
                path.moveTo(0, 0);
                path.lineTo(width / 2, height - strokeWidth / 2);
                path.lineTo(width, 0);
                break;

            // Two separate diagonals; the second starts with its own moveTo so the lines don't
            // join. Any mode outside 1 to 5 leaves the path empty and nothing is drawn.
            case 5:/**X*/
                path.moveTo(0, 0);
                path.lineTo(width, height);
                path.moveTo(width, 0);
                path.lineTo(0, height);
                break;
        }
        // The color is reapplied here on every draw, which is why setArrowColor only needs to
        // store the value and call invalidate.
        paint.setColor(arrowColor);
        canvas.drawPath(path, paint);
    }

    public void setArrowColor(int arrowColor) {
        this.arrowColor = arrowColor;
        invalidate();
    }

    /**
     * Takes the mode numbers handled in onDraw: 1 left, 2 up, 3 right, 4 down, 5 X.
     */
    public void setArrowMode(int arrowMode){
        this.arrowMode = arrowMode;
        invalidate();
    }
}
