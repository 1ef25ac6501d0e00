/*
 * Receives the result of the put-on-sale request started by OffSaleProductActivity.doOnSale and
 * updates that activity's progress hub and list.
 */
package com.quavedex.ui;

import com.quavedex.R;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.http.HttpResultCode;
import com.quavedex.listener.ResponseListener;

class OffSaleProductActivity$2 implements ResponseListener{
	
		final OffSaleProductActivity activity;
		
		OffSaleProductActivity$2(OffSaleProductActivity activity){
			this.activity = activity;
		}
		
        @Override
        public void onSuccess(Object... args) {

            // The listener is set before the success state is shown, so the row is removed only
            // after the success hub closes.
            activity.setOnSuccessDismissListener(new OffSaleProductActivity$2$1(this));
            activity.updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.on_sale_success);

        }

        @Override
        public void onFail(Object... args) {

            // A network error keeps the hub open in its failure state. Any other failure closes
            // the hub and shows the server's message as a prompt.
            ResponseEntity response = (ResponseEntity) args[1];
            if(response.result == HttpResultCode.RESULT_NET_ERROR){
            	activity.updateProgressHub(ProgressHub.State.LOAD_FAIL, response.message);
            }else {
            	activity.hideProgressHub();
            	activity.showPromot(response.message);
            }
        }
    }
