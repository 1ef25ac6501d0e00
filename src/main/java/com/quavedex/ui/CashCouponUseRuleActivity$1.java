/*
 * Handles the use-rule response for the activity passed to its constructor. On success it sets the
 * tips view to its success state, makes dataView visible and copies the rule text into tvRule. On
 * failure it shows either the net-error or the load-fail state, and dataView stays hidden.
 */
package com.quavedex.ui;

import android.view.View;

import com.quavedex.entity.CashCouponRuleEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.HttpResultCode;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.StringUtils;
import com.quavedex.views.TipsView;

class CashCouponUseRuleActivity$1 implements ResponseListener{
	
	final CashCouponUseRuleActivity activity;
	
	CashCouponUseRuleActivity$1(CashCouponUseRuleActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object... params) {
		ResponseEntity entity = (ResponseEntity)params[1];
		activity.tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
		activity.dataView.setVisibility(View.VISIBLE);
		// A null obj leaves tvRule as it is in the layout, even though dataView is already
		// visible. An empty use_rule is written as an empty string.
		if(entity.obj != null){
			activity.tvRule.setText(
					StringUtils.isEmptyString(((CashCouponRuleEntity)entity.obj).use_rule)
					? ""
					: ((CashCouponRuleEntity)entity.obj).use_rule);
		}
		
	}

	@Override
	public void onFail(Object... params) {
		ResponseEntity res = (ResponseEntity)params[1];
		if(res.result == HttpResultCode.RESULT_NET_ERROR) {
			activity.tipsView.show(TipsView.Mode.STATE_NET_ERROR);
        } else {
        	activity.tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
        }
	}
}
