/*
 * Runs when the success progress hub closes and removes the product that was just put on sale from
 * the off-sale list, telling the adapter which row went.
 */
package com.quavedex.ui;

import com.quavedex.dialog.ProgressHub;

class OffSaleProductActivity$2$1 implements ProgressHub.OnDismissListener {
		
		final OffSaleProductActivity$2 parent;
	
		OffSaleProductActivity$2$1(OffSaleProductActivity$2 parent){
			this.parent = parent;
		}

	    @Override
	    public void onDismiss() {
	    	
	    	parent.activity.products.remove(parent.activity.selectedProduct);
            parent.activity.adapter.notifyItemRemoved(parent.activity.selectedPosition);
	        
	    }
}
