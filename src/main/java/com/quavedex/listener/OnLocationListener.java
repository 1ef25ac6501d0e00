/*
 * Receives the AMapLocation result once a location request finishes.
 */
package com.quavedex.listener;

import com.amap.api.location.AMapLocation;

/**
 * 位置监听接口
 */
public interface OnLocationListener {

	public void onLocationFinish(AMapLocation location);
	
}
