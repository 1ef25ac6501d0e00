/*
 * Handles the result of uploading one picture. It records that picture's remote url in the
 * fragment and submits the store data once every pending path has a url.
 */
package com.quavedex.ui;

import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.QueryEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.StringUtils;

class StoreDataUnVerifyFragment$1 implements ResponseListener {
	final StoreDataUnVerifyFragment	fragment;
	final String					picPath;

	StoreDataUnVerifyFragment$1(StoreDataUnVerifyFragment fragment, String picPath) {
		this.fragment = fragment;
		this.picPath = picPath;
	}

	@Override
	public void onSuccess(Object... params) {
		// params[1] is expected to be a ResponseEntity whose obj is a QueryEntity.
		QueryEntity entity = (QueryEntity) ((ResponseEntity) params[1]).obj;
		String picurl = entity.picurl;
		if (!StringUtils.isEmptyString(picurl)) {
			// Keyed by local path, so a later save skips uploading this picture again while its
			// path is unchanged.
			fragment.uploadedUrls.put(picPath, picurl);
			// submit once every picture has a remote url
			if (fragment.uploadedUrls.keySet().containsAll(fragment.pendingPaths)) {
				fragment.submitStoreData();
			}
		} else {
			// An empty url counts as a failure and nothing is stored, so the next save uploads
			// this path again.
			fragment.updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.data_upload_fail);
		}
	}

	@Override
	public void onFail(Object... params) {
		fragment.updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.data_upload_fail);
	}
}
