/*
 * Runs once the success progress hub is dismissed. It sets RESULT_OK as the result of
 * ChangeOrderAmountActivity and then closes that activity, reaching it through the listener that
 * created this object.
 */
package com.quavedex.ui;

import android.app.Activity;

import com.quavedex.dialog.ProgressHub;

class ChangeOrderAmountActivity$1$1 implements ProgressHub.OnDismissListener{
	
	final ChangeOrderAmountActivity$1 parent;
	
	ChangeOrderAmountActivity$1$1(ChangeOrderAmountActivity$1 parent){
		this.parent = parent;
	}

	@Override
	public void onDismiss() {
		parent.activity.setResult(Activity.RESULT_OK);
        parent.activity.finishCurrentActivity();
	}
}
