/*
 * Holds a store's two deduction amounts as floats, keyed by store_id.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class StoreDiscountEntity implements Serializable{
	public float deduc_amount;
	public float deduc_cash_amount;
	public String store_id;
}
