/*
 * Holds one trade record: product name, description, icon, price as double, and buy time.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class TradeRecordEntity implements Serializable{
	public String id;
	public String pName;
	public String buyTime;
	public double pPrice;
	public String pIco;
	public String pDescription;
}
