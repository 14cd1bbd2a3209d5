/*
 * Lets the user pick a rating from 1 to 5 by tapping or dragging across a row of five StartView
 * stars. init builds the row. onTouchEvent hit-tests the touch point against each star's bounds,
 * widened by touchSlop, and calls refresh. refresh checks every star up to the hit one and records
 * its index in currentScore. getScore turns that zero-based index into a score from 1 to 5; it
 * starts at 5, matching the all-checked row that init creates.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.eb.baselibrary.util.DisplayUtil;

public class CommentTakeStartView extends LinearLayout {

    /**
     * Zero-based index of the last checked star, from 0 to 4.
     */
    private int currentScore = 4;
    int itemSize;
    int touchSlop;

    public CommentTakeStartView(Context context) {
        super(context);
        init();
    }

    public CommentTakeStartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentTakeStartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    public void init() {
        removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        // Each star is 25dp square, and every star after the first gets a 25dp left gap. touchSlop
        // is half a star and widens the hit area.
        itemSize = DisplayUtil.dip2px(getContext(), 25);
        touchSlop = itemSize / 2;

        // The touch handler and refresh both assume exactly five children at indices 0 to 4, which
        // this loop provides.
        for (int i = 0; i < 5; i++) {
            StartView startView = new StartView(getContext());
            startView.setCheck(true);
            if (i != 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
                layoutParams.setMargins(DisplayUtil.dip2px(getContext(), 25), 0, 0, 0);
                startView.setLayoutParams(layoutParams);

            } else {
                startView.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            }
            addView(startView);
        }
    }

    /**
     * Always returning true makes the view keep receiving the ACTION_MOVE events that follow
     * ACTION_DOWN, so dragging updates the rating continuously.
     */
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A star is hit when y lies within its top and bottom, each widened by touchSlop,
                // and x lies between its left edge and its right edge plus touchSlop. With
                // itemSize 50px and touchSlop 25, a first star at left 0, top 0 accepts x in (0,
                // 75) and y in (-25, 75). Stars are tested from 0 upward and the first match wins.
                // The gap is as wide as a star, so a touch in the half of the gap nearest the next
                // star, or left of the first star, matches nothing and leaves the score unchanged.
                if (getChildAt(0).getBottom() + touchSlop > y && y > getChildAt(0).getTop()-touchSlop&&getChildAt(0).getRight()+touchSlop>x&&x>getChildAt(0).getLeft()) {
                    Log.e("XING-8-2", "-------------------------点击了0");
                    refresh(0);
                } else {
                    if (getChildAt(1).getBottom() + touchSlop > y && y > getChildAt(1).getTop()-touchSlop&&getChildAt(1).getRight()+touchSlop>x&&x>getChildAt(1).getLeft()) {
                        Log.e("XING-8-2", "-------------------------点击了1");
                        refresh(1);
                    } else {
                        if (getChildAt(2).getBottom() + touchSlop > y && y > getChildAt(2).getTop()-touchSlop&&getChildAt(2).getRight()+touchSlop>x&&x>getChildAt(2).getLeft()) {
                            Log.e("XING-8-2", "-------------------------点击了2");
                            refresh(2);
                        } else {
                            if (getChildAt(3).getBottom() + touchSlop > y && y > getChildAt(3).getTop()-touchSlop&&getChildAt(3).getRight()+touchSlop>x&&x>getChildAt(3).getLeft()) {
                                Log.e("XING-8-2", "-------------------------点击了3");
                                refresh(3);
                            } else {
                                if (getChildAt(4).getBottom() + touchSlop > y && y > getChildAt(4).getTop()-touchSlop&&getChildAt(4).getRight()+touchSlop>x&&x>getChildAt(4).getLeft()) {
                                    Log.e("XING-8-2", "-------------------------点击了4");
                                    refresh(4);
                                }
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Same hit test as for ACTION_DOWN, so sliding a finger along the row moves the
                // rating one star at a time.
                if (getChildAt(0).getBottom() + touchSlop > y && y > getChildAt(0).getTop()-touchSlop&&getChildAt(0).getRight()+touchSlop>x&&x>getChildAt(0).getLeft()) {
                    Log.e("XING-8-2", "-------------------------触摸了0");
                    refresh(0);
                } else {
                    if (getChildAt(1).getBottom() + touchSlop > y && y > getChildAt(1).getTop()-touchSlop&&getChildAt(1).getRight()+touchSlop>x&&x>getChildAt(1).getLeft()) {
                        Log.e("XING-8-2", "-------------------------触摸了1");
                        refresh(1);
                    } else {
                        if (getChildAt(2).getBottom() + touchSlop > y && y > getChildAt(2).getTop()-touchSlop&&getChildAt(2).getRight()+touchSlop>x&&x>getChildAt(2).getLeft()) {
                            Log.e("XING-8-2", "-------------------------触摸了2");
                            refresh(2);
                        } else {
                            if (getChildAt(3).getBottom() + touchSlop > y && y > getChildAt(3).getTop()-touchSlop&&getChildAt(3).getRight()+touchSlop>x&&x>getChildAt(3).getLeft()) {
                                Log.e("XING-8-2", "-------------------------触摸了3");
                                refresh(3);
                            } else {
                                if (getChildAt(4).getBottom() + touchSlop > y && y > getChildAt(4).getTop()-touchSlop&&getChildAt(4).getRight()+touchSlop>x&&x>getChildAt(4).getLeft()) {
                                    Log.e("XING-8-2", "-------------------------触摸了4");
                                    refresh(4);
                                }
                            }
                        }
                    }
                }
                break;
            // Lifting the finger keeps whatever rating the last DOWN or MOVE set.
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }

    /**
     * Checks stars 0 through i and unchecks the rest. For i = 2, the first three stars are checked
     * and getScore returns 3.
     */
    private void refresh(int i) {
        currentScore = i;
        for (int j = 0; j < 5; j++) {
            StartView child = (StartView) getChildAt(j);
            if (j <= i) {
                child.setCheck(true);
            } else {
                child.setCheck(false);
            }
        }

    }

    /**
     * Unchecks all five stars and leaves currentScore as it is.
     */
    public void setDefault() {
        for (int j = 0; j < 5; j++) {
            StartView child = (StartView) getChildAt(j);
            child.setCheck(false);
        }
    }

    /**
     * Converts the zero-based index to a score from 1 to 5.
     */
    public int getScore() {
        return currentScore + 1;
    }
}
