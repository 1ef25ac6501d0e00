/*
 * Plain serializable holder for one query result; free_limit is a float while account_balance
 * stays as text.
 */
package com.quavedex.entity;

import java.io.Serializable;

/**
 * 商圈查询消息列表
 *
 */
public class QueryEntity implements Serializable{
	public String id;
	
	public String img;
	
	public String picurl;
	
	public int num;
	
	public String clerk_uid;
	
	public String rece_id;
	
	public float free_limit;//优惠额度

	public String account_balance;
	
	public int is_read;//1未读 2已读
}
