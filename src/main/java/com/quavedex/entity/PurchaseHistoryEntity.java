/*
 * Holds one purchase history record; amount and datetime stay as text.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class PurchaseHistoryEntity implements Serializable{
	public String id;
	public String explain;
	public int type;//1代金券 2现金券
	public String datetime;
	public String amount;//金额	
}
