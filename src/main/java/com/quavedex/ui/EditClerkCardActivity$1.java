/*
 * Receives the result of the portrait upload started by doUploadPortrait. On success it stores the
 * returned picture address in the activity and goes on to save the card. Otherwise it marks the
 * progress hub as failed with the upload-failure message.
 */
package com.quavedex.ui;

import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.QueryEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.StringUtils;

class EditClerkCardActivity$1 implements ResponseListener {
    final EditClerkCardActivity activity;


    EditClerkCardActivity$1(EditClerkCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object... params) {
        ResponseEntity entity = (ResponseEntity) params[1];
        activity.picUrl = ((QueryEntity) entity.obj).picurl;
        // An empty returned address counts as a failure, so the save never runs after an upload
        // attempt that produced no address.
        if (!StringUtils.isEmptyString(this.activity.picUrl)) {
            this.activity.showPopupAdDialog();
        } else {
            activity.updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.upload_photo_fail);
        }
    }

    @Override
    public void onFail(Object... params) {
        activity.updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.upload_photo_fail);
    }
}
