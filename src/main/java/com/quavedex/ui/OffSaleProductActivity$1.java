/*
 * Handles the positive button of the put-on-sale confirmation. It keeps the product and its list
 * position from when the dialog was built, closes the dialog and asks the activity to put that
 * product on sale.
 */
package com.quavedex.ui;

import android.content.DialogInterface;

import com.quavedex.entity.ProductEntity;

class OffSaleProductActivity$1 implements DialogInterface.OnClickListener {
	
		private final OffSaleProductActivity activity;
	    private final ProductEntity entity;
	    private final int position;
	
	    OffSaleProductActivity$1(OffSaleProductActivity activity, ProductEntity entity, int position) {
	        this.activity = activity;
	        this.entity = entity;
	        this.position = position;
	    }
	
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        dialog.dismiss();
	        activity.doOnSale(entity, position);
	    }
}
