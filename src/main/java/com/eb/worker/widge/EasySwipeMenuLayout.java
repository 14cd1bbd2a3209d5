/*
 * Lets a row slide left to show a menu by scrolling its own contents rather than by moving its
 * children. onMeasure and onLayout place the menu just past the content's right edge, and a drag
 * scrolls the view between 0 and the menu width. onInterceptTouchEvent records the down point and
 * starts a drag through checkStartDrag; onTouchEvent then follows the finger and, on release,
 * settles through smoothScrollTo. computeScroll steps that settle's Scroller frame by frame. state
 * holds the target of the last settle.
 */
package com.eb.worker.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Row that reveals a menu on a left swipe. The first child is the content, the second the menu,
 * laid out right of the content. Releasing past half the menu width opens it, otherwise it springs
 * back. A tap on the content of an open row only closes the menu.
 */
public class EasySwipeMenuLayout extends ViewGroup {
    /**
     * Drives the 200 ms settle animation; computeScroll reads it on each frame.
     */
    private final Scroller scroller;
    /**
     * Minimum travel in pixels before a move counts as a drag.
     */
    private final int touchSlop;
    private boolean canLeftSwipe = true;
    /**
     * True from the move that passes checkStartDrag until release. It is reset on each down.
     */
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * x of the previous move, so each move scrolls only by the difference.
     */
    private float lastX;
    /**
     * Set to the settle target as soon as smoothScrollTo starts, before the animation ends.
     */
    private State state = State.CLOSE;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
    }

    /**
     * Closes the menu at once, without animation.
     */
    public void resetStatus() {
        // Aborting first stops computeScroll from scrolling back toward the old target.
        scroller.abortAnimation();
        scrollTo(0, 0);
        state = State.CLOSE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least the content child is required. Only the content decides this view's size.
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // The menu's width comes from its own layout width, with the row width as the limit
            // for match or wrap. Its height is forced to the content's height.
            int menuWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, menu.getLayoutParams().width);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getChildAt(0);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // The menu starts where the content ends, so it stays out of view until the row
            // scrolls.
            int menuLeft = left + content.getMeasuredWidth();
            menu.layout(menuLeft, top, menuLeft + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
        }
    }

    private int getMenuWidth() {
        // With no menu this is 0, so the row cannot scroll at all.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    /**
     * Starts a drag on a mostly horizontal move past the touch slop, if a left swipe is allowed or
     * the menu is open (so it can be pushed closed).
     */
    private boolean checkStartDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // With a slop of 8, a move of 10 right and 3 down starts a drag, while 10 right and 12
        // down does not.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && (canLeftSwipe || state != State.CLOSE)) {
            dragging = true;
            lastX = ev.getX();
            // Keeps the parent list from taking the gesture for its own scrolling.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A down stops any settle in progress, so the finger takes over from the current
                // offset.
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                return checkStartDrag(ev);
            case MotionEvent.ACTION_UP:
                // A tap on the visible content of an open row closes it instead of clicking.
                if (!dragging && state != State.CLOSE && ev.getX() < getWidth() - getScrollX()) {
                    smoothScrollTo(0);
                    return true;
                }
                break;
            default:
                break;
        }
        // Once dragging, returning true sends the rest of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // checkStartDrag is also needed here, because when no child takes the down, moves
                // reach this method without passing interception.
                if (dragging || checkStartDrag(ev)) {
                    // Moving left raises the offset. For example, lastX 200, x 190 and scroll 30
                    // give 40, which is then clamped between 0 and the menu width.
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    lastX = ev.getX();
                    scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // With a menu width of 160, a release at 90 opens to 160, and a release at 70
                    // closes to 0.
                    smoothScrollTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0);
                } else if (state != State.CLOSE) {
                    // A tap without a drag on an open row closes it.
                    smoothScrollTo(0);
                }
                break;
            default:
                break;
        }
        // Claims every event so that this row receives the rest of the gesture.
        return true;
    }

    private void smoothScrollTo(int x) {
        // Any target other than 0 counts as open.
        state = x == 0 ? State.CLOSE : State.RIGHTOPEN;
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // On each frame, moves to the Scroller's current point and requests another frame until
        // the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }
}
