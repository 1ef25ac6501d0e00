/*
 * Receives the change-amount response for ChangeOrderAmountActivity. On success it sets up the
 * screen to close with RESULT_OK once the success hub is dismissed. On failure it moves the hub to
 * a fail state showing either the no-network string or the message from the response.
 */
package com.quavedex.ui;

import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.HttpResultCode;
import com.quavedex.listener.ResponseListener;

class ChangeOrderAmountActivity$1 implements ResponseListener{
	
	final ChangeOrderAmountActivity activity;
	
	ChangeOrderAmountActivity$1(ChangeOrderAmountActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object... params) {
		// The dismiss listener is registered before the hub switches to success, so it is already
		// in place when that hub goes away.
		activity.setOnSuccessDismissListener(new ChangeOrderAmountActivity$1$1(this));
        activity.updateProgressHub(ProgressHub.State.LOAD_SUCCESS, activity.getString(R.string.order_amount_change_success));
	}

	@Override
	public void onFail(Object... params) {
		ResponseListEntity entity = (ResponseListEntity) params[1];
        if (entity.result == HttpResultCode.RESULT_NET_ERROR) {
            activity.updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.no_network);
        } else {
        	activity.updateProgressHub(ProgressHub.State.LOAD_FAIL, entity.message);
        }
	}
}
