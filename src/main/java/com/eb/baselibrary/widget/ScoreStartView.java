/*
 * Shows a read-only row of count StartView stars, each size dp square and spaced dapping dp apart.
 * init rebuilds the row from those fields, and setCount and setDappingSize change the fields and
 * rebuild. refresh then sets how many of the stars are checked.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.eb.baselibrary.util.DisplayUtil;

/**
 * 评分星级展示
 */
public class ScoreStartView extends LinearLayout {
    /**
     * Public fields; changing them directly does not rebuild the row until init runs.
     */
    public int count = 5;
    public int size = 16;
    public int dapping = 8;

    String contentScore;

    public ScoreStartView(Context context) {
        super(context);
        init();
    }

    public ScoreStartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScoreStartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    public void init() {
        removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // With a count of zero, the row is left empty after the old views are removed.
        if (count == 0) {
            return;
        }

        int itemSize = DisplayUtil.dip2px(getContext(), size);

        for (int i = 0; i < count; i++) {
            StartView startView = new StartView(getContext());
            if (i != 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
                layoutParams.setMargins(DisplayUtil.dip2px(getContext(), dapping), 0, 0, 0);
                startView.setLayoutParams(layoutParams);
            } else {
                startView.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            }
            addView(startView);
        }
    }

    /**
     * i is the number of checked stars, counting from one. For i = 3 with five stars, children 0
     * to 2 are checked and 3 and 4 are unchecked. Zero or less unchecks every star; i at or above
     * the child count checks every star.
     */
    public void refresh(int i) {
        Log.e("XING-8-14", "-------------------------i=" + i);
        for (int j = 0; j < getChildCount(); j++) {
            StartView child = (StartView) getChildAt(j);
            if (j > i - 1) {
                child.setCheck(false);
            } else {
                child.setCheck(true);
            }
        }

    }

    /**
     * The row is rebuilt with new StartViews, so any earlier refresh state is lost and refresh
     * must be called again.
     */
    public void setCount(int count) {
        this.count = count;
        init();
    }

    public void setDappingSize(int size, int dapping) {
        this.size = size;
        this.dapping = dapping;
        init();
    }

    /**
     * Stores the text and requests a redraw.
     */
    public void setText(String content) {
        this.contentScore = content;
       invalidate();
    }

}
