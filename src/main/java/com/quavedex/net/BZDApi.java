package com.quavedex.net;

import com.quavedex.entity.ResponseEntity;

/**
 * Callbacks of the net-layer requests that are not run through BZD.addTask.
 */
public class BZDApi {

	/**
	 * Result of HttpClientUtils.addCategory / modifyCategory: the parsed envelope, or null when the
	 * request failed. It is called on the request's own thread.
	 */
	public interface AddCategoryListener {
		void addCategory(ResponseEntity response);
	}
}
