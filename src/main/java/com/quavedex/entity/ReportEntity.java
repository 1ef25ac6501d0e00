/*
 * Carries report counts for a store and one clerk, filled from a JSON object whose sample keys and
 * values the doc comment lists.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class ReportEntity implements Serializable{
	/**
	 * "shopName":"\u5e97\u540d",
	 * "clerkId":"\u5e97\u5458id",
	 * "clerkName":"\u5e97\u5458\u540d",
	 * "cardSendTotal":"100", //\u5df2\u53d1\u5361\u91cf
	 * "orderTotal":"\u5b8c\u6210\u8ba2\u5355\u4e2a\u6570",
	 * "amountTotal":"\u5b8c\u6210\u91d1\u989d\uff08\u5143\uff09",
	 * "shopTotal":"\u603b\u5361\u5546\u5bb6\u6570" ,
	 * "userRegTotal":"\u603b\u6ce8\u518c\u6570",
	 * "cardSendNum":"5000", //\u53d1\u5361\u6295\u653e\u91cf
	 * "tranUserNum":"8000" , //\u6d3b\u8dc3\u4ea4\u6613\u7528\u6237\u6570
	 * "turnoverNum":"6万" ,//\u5e97\u94fa\u6210\u4ea4\u91cf
	 * "regNum":"5000" // \u6d88\u8d39\u8005\u6ce8\u518c\u91cf
	 **/
	public int cardSendTotal;
	public int orderTotal;
	public String amountTotal;
	public int shopTotal;
	public int userRegTotal;
	/**
	 * cardSendNum, tranUserNum and regNum are long, so counts past the int range still fit.
	 */
	public long cardSendNum;
	public long tranUserNum;
	/**
	 * Kept as String because the sample value for this key is text with a unit, not a plain
	 * number.
	 */
	public String turnoverNum;
	public long regNum;
	public String clerkId;
	public String clerkName;
}
