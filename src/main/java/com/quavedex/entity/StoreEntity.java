/*
 * Holds one store's profile as parsed from JSON; most values, coordinates included, stay as
 * strings.
 */
package com.quavedex.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreEntity implements Serializable{
	@SerializedName("is_collect")
	public int is_collect;
	public String id;
	public String name;
	/**
	 * Read from the JSON key shop_phone rather than phone.
	 */
	@SerializedName("shop_phone")
	public String phone;
	public String latitude;
	public String longitude;
	public String address;
	public String business_hours;
	public String desc;
	public String website;
	public String distrib_con;
	public String province;
	public String city;
	public String county;
	public String district;
	public String distance;
	public String uid;
	public String store_logo;
	@SerializedName("picurl")
	public String picurl;//周边店铺专用
	public String promotion_info;
	/**
	 * Read from the JSON key manager into a nested ManagerEntity.
	 */
	@SerializedName("manager")
	public ManagerEntity managerEntity;
	
	/**
	 * Has no JSON annotation and stays false until set, unless the JSON carries a receiveState
	 * key.
	 */
	public boolean receiveState;//领取消费优惠券状态
}
