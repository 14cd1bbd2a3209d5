// Stand-in for Android-PickerView's WheelView (not served by Maven Central): the members this app
// calls. Draws the current item centred with a few items above and below; a vertical drag or
// fling moves the wheel, which then snaps to the nearest item and reports it through
// OnItemSelectedListener. A cyclic wheel wraps from the last item to the first.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int currentItem;
    // scroll position in pixels: item i is centred when scrollPos == i * itemHeight
    private float scrollPos;

    private final float itemHeight;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet goes only to View; none of the library's own WheelView XML attributes, such
     * as text size, colour or gravity, are read, so the sizes and colours set below are fixed.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        centerPaint.setTextSize(18 * density);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(16 * density);
        outerPaint.setColor(0xFFA8A8A8);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        scroller = new Scroller(context);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        this.currentItem = currentItem;
        scrollPos = currentItem * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float minPos() {
        return cyclic ? -Float.MAX_VALUE : 0;
    }

    private float maxPos() {
        return cyclic ? Float.MAX_VALUE : (count() - 1) * itemHeight;
    }

    private int wrap(int index) {
        int n = count();
        return ((index % n) + n) % n;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        if (n == 0) {
            return;
        }
        int first = (int) Math.floor(scrollPos / itemHeight);
        int range = (int) Math.ceil(getHeight() / itemHeight / 2) + 1;
        for (int i = first - range; i <= first + range + 1; i++) {
            if (!cyclic && (i < 0 || i >= n)) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollPos;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? centerPaint : outerPaint;
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            // Items are shown through String.valueOf, whereas the library's WheelView shows
            // IPickerViewData items by their getPickerViewText() text.
            canvas.drawText(String.valueOf(adapter.getItem(cyclic ? wrap(i) : i)), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollPos = Math.max(minPos(), Math.min(maxPos(), scrollPos + lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (int) maxPos();
                scroller.fling(0, Math.round(scrollPos), 0, -velocity, 0, 0, min, max);
                // end exactly on an item
                scroller.setFinalY(Math.round(Math.round(scroller.getFinalY() / itemHeight) * itemHeight));
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollPos = scroller.getCurrY();
            invalidate();
        }
        if (scroller.isFinished()) {
            int index = Math.round(scroller.getFinalY() / itemHeight);
            int selected = cyclic ? wrap(index) : index;
            // a cyclic wheel restarts from the same item within the first lap
            scrollPos = selected * itemHeight;
            currentItem = selected;
            invalidate();
            if (listener != null) {
                listener.onItemSelected(selected);
            }
        }
    }
}
