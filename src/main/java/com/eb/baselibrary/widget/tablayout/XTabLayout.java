/*
 * Keeps a row of TextView tabs in step with a ViewPager. setupWithViewPager registers a page
 * listener and, optionally, an adapter observer, then populateTabs builds the tabs from the
 * adapter. Selection flows one way: a tab click sets the pager's current item, the pager calls
 * onPageSelected, and selectTab recolours the tabs and stores selectedPosition. dispatchDraw then
 * paints the indicator under the child at that index.
 */
package com.eb.baselibrary.widget.tablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eb.baselibrary.util.DisplayUtil;

/**
 * Tab strip for a ViewPager: one equal-width tab per page, titled by the adapter's getPageTitle.
 * Tapping a tab shows its page, and the selected tab follows the pager. The selected tab gets the
 * theme colour and a line under it, inset by the indicator margin (px) on both sides.
 */
public class XTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#DB2A21");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    /**
     * Anti-aliased paint for the indicator bar; the constructor gives it the selected colour.
     */
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    /**
     * Set in pixels, not dp, and applied to both ends of the indicator.
     */
    private int indicatorMargin;
    /**
     * Child index of the highlighted tab, which dispatchDraw reads to place the indicator.
     */
    private int selectedPosition;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private DataSetObserver adapterObserver;

    /**
     * Only page selection is handled and scroll offsets are ignored, so the indicator jumps to the
     * new tab rather than sliding.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips drawing by default; the indicator is drawn in dispatchDraw.
        setWillNotDraw(false);
        indicatorPaint.setColor(COLOR_SELECTED);
        // 2 dp thick, e.g. 6 px at density 3.
        indicatorHeight = DisplayUtil.dip2px(context, 2);
    }

    public void setIndicatorMargin(int margin) {
        indicatorMargin = margin;
        // Redraws so the new inset shows at once.
        invalidate();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager, false);
    }

    /**
     * The pager must have its adapter already. With autoRefresh the tabs are rebuilt whenever the
     * adapter's notifyDataSetChanged runs.
     */
    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        // Detaches from the previous pager and adapter first, so a second setup leaves no old
        // listener selecting tabs for another pager.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (pagerAdapter != null && adapterObserver != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
            adapterObserver = null;
        }
        this.viewPager = viewPager;
        // The adapter is captured once here, and populateTabs reads the count and titles from this
        // reference.
        pagerAdapter = viewPager.getAdapter();
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (autoRefresh) {
            adapterObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    populateTabs();
                }
            };
            pagerAdapter.registerDataSetObserver(adapterObserver);
        }
        populateTabs();
    }

    private void populateTabs() {
        // Rebuilds from scratch, so the tabs match the page count after the adapter grows or
        // shrinks.
        removeAllViews();
        int padding = DisplayUtil.dip2px(getContext(), 10);
        // An adapter with zero pages leaves the strip empty, and dispatchDraw then finds no child
        // to underline.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pagerAdapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            // Final copy of i, so each click listener keeps its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the width evenly, e.g. 3 tabs in 900 px get 300 px
            // each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Re-applies the pager's current page, since the new TextViews start in the default text
        // colour.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        selectedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        // Schedules a redraw, which runs dispatchDraw and moves the indicator.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // getChildAt returns null for an index with no child, e.g. before any tab exists, and then
        // no bar is drawn.
        View tab = getChildAt(selectedPosition);
        if (tab != null) {
            // The bar sits on the bottom edge. For a tab spanning 300 to 600 px with a 30 px
            // margin, it runs from 330 to 570 px and is indicatorHeight tall.
            canvas.drawRect(tab.getLeft() + indicatorMargin, getHeight() - indicatorHeight,
                    tab.getRight() - indicatorMargin, getHeight(), indicatorPaint);
        }
    }
}
