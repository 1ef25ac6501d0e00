/*
 * Adds onProgress(total, now) to ResponseListener's success and failure callbacks.
 */
package com.quavedex.listener;

public interface ProgressResponseListener extends ResponseListener {
	
	public void onProgress(int total, int now);
	
}
