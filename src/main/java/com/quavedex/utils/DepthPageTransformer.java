/*
 * ViewPager calls transformPage for each attached page with its offset, and the page is styled by
 * which range that offset falls in.
 */
package com.quavedex.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页效果：左边的页面照常滑动，右边的页面淡出并缩小，像是退到后面
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.75f;

	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();
		if (position < -1) {
			view.setAlpha(0);
		} else if (position <= 0) {
			view.setAlpha(1);
			view.setTranslationX(0);
			view.setScaleX(1);
			view.setScaleY(1);
		} else if (position <= 1) {
			view.setAlpha(1 - position);
			// Translating by -position times the width cancels the pager's scroll, so the right
			// page stays in place. At position 0.5 it has alpha 0.5 and scale 0.875.
			view.setTranslationX(pageWidth * -position);
			float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);
		} else {
			view.setAlpha(0);
		}
	}
}
