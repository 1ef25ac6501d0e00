/*
 * Draw-complete callback that also reports a draw count across views.
 */
package com.quavedex.listener;

/**
 * 当多个控件需要加载完成后才进行下一步操作
 */
public interface OnMultiDrawListenner {
	public void onDrawComplete(int viewId, int drawCount);

}
