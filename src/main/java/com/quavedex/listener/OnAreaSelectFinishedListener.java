/*
 * Receives the chosen AddressEntity once an area selection completes.
 */
package com.quavedex.listener;

import com.quavedex.entity.AddressEntity;

public interface OnAreaSelectFinishedListener {
	/***
	 * 区域选择完成回调
	 * @param address
	 */
	public void onAreaSelectFinished(AddressEntity address);
}
