/*
 * Draws a scrollable row of title tabs for a ViewPager, with an indicator, an underline and
 * dividers. setViewPager registers a single PageListener and rebuilds the tabs from the adapter's
 * titles. While paging, the listener feeds currentPosition and currentPositionOffset, which onDraw
 * uses to slide the indicator between two tabs. On selection it sets selectedPosition, which
 * updateTabStyles uses for text color. Setters change a style field and either restyle the
 * existing tabs or just redraw. Tabs are rebuilt only by setViewPager, so a changed adapter needs
 * another call.
 */
package com.quavedex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：每页一个标题，指示线跟随滑动，点击标题切换页面
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds one TextView per page in page order, so child index equals page index; onDraw and
     * scrollToChild rely on that.
     */
    private LinearLayout tabsContainer;
    private ViewPager pager;
    private final PageListener pageListener = new PageListener();

    /**
     * Page count at the last rebuild; the draw and style loops use it rather than the live
     * adapter.
     */
    private int tabCount;
    /**
     * Left page of the current scroll. Together with currentPositionOffset, which runs from 0 to
     * under 1, it places the indicator between this tab and the next.
     */
    private int currentPosition = 0;
    /**
     * Page last reported as selected; only this tab gets selectedTextColor.
     */
    private int selectedPosition = 0;
    private float currentPositionOffset = 0f;

    private Paint rectPaint;
    private Paint dividerPaint;

    /**
     * Colors are ARGB ints. An alpha of 0x1A makes the underline and dividers about 10% opaque
     * black.
     */
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;

    /**
     * When true, each tab gets width 0 and weight 1, splitting the row evenly; otherwise each tab
     * wraps its title plus padding.
     */
    private boolean shouldExpand = false;

    /**
     * All sizes are in pixels; the constructor fills them from dp and sp values.
     */
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    private int dividerWidth;
    private int textSize;
    private int tabBackgroundResId = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFillViewport lets the tab row stretch to the strip's width when its tabs are
        // narrower. setWillNotDraw(false) keeps onDraw running for the indicator and lines.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Defaults: 2 dp indicator, 1 dp underline and dividers, a 12 dp divider inset at top and
        // bottom, 16 dp side padding per tab and 14 sp text.
        indicatorHeight = dp2px(2);
        underlineHeight = dp2px(1);
        dividerPadding = dp2px(12);
        tabPadding = dp2px(16);
        dividerWidth = dp2px(1);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    /**
     * Rounds down: 1 dp at density 2.625 is 2.625 px, which becomes 2.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 绑定ViewPager，按其适配器的页标题生成标签；再次调用时重新生成
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Removing before adding keeps a single registration when setViewPager is called again
        // with the same pager.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        // The pager must already have an adapter, because notifyDataSetChanged reads it without a
        // null check.
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // Rebuilds from scratch: old tabs are removed, one tab is added per page, and a null title
        // becomes an empty label.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        // The indicator starts at the pager's current page, with no partial offset.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentPositionOffset = 0f;
        updateTabStyles();
        // Deferred with post so the new tabs can be laid out before their positions are read.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping only moves the pager; the strip updates when the page listener reports
                // the change.
                pager.setCurrentItem(position);
            }
        });
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, params);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            // Each tab gets the given background or none, so setting 0 later clears an earlier
            // background.
            if (tabBackgroundResId != 0) {
                v.setBackgroundResource(tabBackgroundResId);
            } else {
                v.setBackground(null);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (shouldExpand) {
                params.width = 0;
                params.weight = 1.0f;
            } else {
                params.width = LayoutParams.WRAP_CONTENT;
                params.weight = 0f;
            }
            v.setLayoutParams(params);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // Both colors default to the same grey, so the selected tab looks different only
                // once a setter changes one of them.
                tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        // Nothing scrolls before tabs exist, or for a page index beyond the current tabs, such as
        // when the adapter grew without another setViewPager call.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        // 让当前标签居中可见
        View tab = tabsContainer.getChildAt(position);
        // Centers the tab. With strip width 400, tab left 500 and tab width 100, it scrolls to 500
        // - (400 - 100) / 2 = 350. offset shifts this further by the part of the page already
        // swiped, and HorizontalScrollView.scrollTo clamps targets outside the scroll range.
        scrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        // 指示线：当前标签到下一个标签之间按滑动比例插值
        rectPaint.setColor(indicatorColor);
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab != null) {
            float lineLeft = currentTab.getLeft();
            float lineRight = currentTab.getRight();
            // Example: with offset 0.25, between tabs spanning 0 to 100 and 100 to 250, the line
            // runs from 25 to 137.5, a quarter of the way to the next tab. The last tab has no
            // next tab, so no blending happens there.
            if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
                View nextTab = tabsContainer.getChildAt(currentPosition + 1);
                lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
                lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
            }
            // Drawn first, so the underline painted next lies over its bottom rows.
            canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        }

        // 底部横线
        rectPaint.setColor(underlineColor);
        // The underline spans the whole tab row, which may be wider than the visible strip.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // 标签之间的分割线
        dividerPaint.setColor(dividerColor);
        // One divider follows each tab except the last, inset by dividerPadding from top and
        // bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called on every frame of a swipe: position is the left page shown, and
            // positionOffset is how far the next page has come in, from 0 to under 1.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Scrolls in step with the swipe so the moving indicator stays in view.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When paging stops, the strip settles on the pager's current page with no partial
                // offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only the text colors change here; the indicator follows onPageScrolled.
            selectedPosition = position;
            updateTabStyles();
        }
    }

    /**
     * Restyling the existing tabs applies the width mode without rebuilding them.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    /**
     * Color changes for the lines and indicator only need a redraw; text color changes go through
     * updateTabStyles.
     */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * Heights are in pixels, not dp.
     */
    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    /**
     * The size is in pixels and is applied with COMPLEX_UNIT_PX, so no further scaling happens.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    /**
     * 0表示标签不设背景
     */
    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }
}
