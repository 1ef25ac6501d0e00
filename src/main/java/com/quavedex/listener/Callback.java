package com.quavedex.listener;

/**
 * Generic completion hook. Callers may pass no args, as OneMenuPopupView does.
 */
public interface Callback {
	/**
	 * 完成回调
	 * @param args
	 */
	public void callback(Object... args);
}
