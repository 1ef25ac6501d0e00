/*
 * Notified with a view id once that view finishes drawing.
 */
package com.quavedex.listener;

/**
 * 需要加载完成后才进行下一步操作
 */
public interface OnDrawListenner {
	public void onDrawComplete(int viewId);

}
