// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): the members this app calls.
// A FrameLayout around one content view. A vertical drag down while the content under the finger
// cannot scroll up starts a refresh, a drag up while it cannot scroll down starts a load-more;
// the content follows the finger and is held a little off the edge until finishRefresh /
// finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * This stub moves the content only from raw touch events it intercepts, while the library also
 * acts as a nested-scrolling parent, so overscroll passed up by a nested-scrolling child can pull
 * it; that path is absent here.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshLoadMoreListener listener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableOverScrollDrag = true;
    private boolean refreshing;
    private boolean loading;

    private final int touchSlop;
    private final float triggerDistance;
    private float downX;
    private float downY;
    // 0 = not dragging, 1 = pulling down (refresh side), -1 = pulling up (load-more side)
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    public void setEnableOverScrollDrag(boolean enable) {
        enableOverScrollDrag = enable;
    }

    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        moveContent(triggerDistance, true);
        startRefresh();
    }

    public void finishRefresh() {
        refreshing = false;
        moveContent(0, true);
    }

    public void finishLoadMore() {
        loading = false;
        moveContent(0, true);
    }

    private void startRefresh() {
        refreshing = true;
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        loading = true;
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    /**
     * Only the content view is shifted in this stub; the library also shows a refresh header or
     * load-more footer in the gap that the pull opens.
     */
    private void moveContent(float y, boolean animate) {
        View content = content();
        if (content == null) {
            return;
        }
        content.animate().cancel();
        if (animate) {
            content.animate().translationY(y).setDuration(200).start();
        } else {
            content.setTranslationY(y);
        }
    }

    // Whether v, or a view under (x, y) inside it, can still scroll in direction dir.
    private static boolean canScroll(View v, float x, float y, int dir) {
        if (v.canScrollVertically(dir)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0
                        && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, cx, cy, dir)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean checkStartDrag(MotionEvent ev) {
        View content = content();
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (content == null || refreshing || loading
                || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        float x = downX - content.getLeft();
        float y = downY - content.getTop() - content.getTranslationY();
        if (dy > 0 && (enableRefresh || enableOverScrollDrag) && !canScroll(content, x, y, -1)) {
            dragDirection = 1;
        } else if (dy < 0 && (enableLoadMore || enableOverScrollDrag) && !canScroll(content, x, y, 1)) {
            dragDirection = -1;
        }
        if (dragDirection != 0) {
            // continue from the current finger position so the content does not jump by the slop
            downY = ev.getY();
            // the drag is this layout's now: a scrolling parent (the base screen's NestedScrollView)
            // must not take it over once the list under the finger has let go of it
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragDirection != 0 || checkStartDrag(ev);
            default:
                return dragDirection != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !checkStartDrag(ev)) {
                    return true;
                }
                float offset = (ev.getY() - downY) / 2;
                offset = dragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset);
                moveContent(offset, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection == 0) {
                    return true;
                }
                View content = content();
                float pulled = content != null ? content.getTranslationY() : 0;
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (release && dragDirection > 0 && enableRefresh && pulled >= triggerDistance) {
                    moveContent(triggerDistance, true);
                    startRefresh();
                } else if (release && dragDirection < 0 && enableLoadMore && -pulled >= triggerDistance) {
                    moveContent(-triggerDistance, true);
                    startLoadMore();
                } else {
                    moveContent(0, true);
                }
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }
}
