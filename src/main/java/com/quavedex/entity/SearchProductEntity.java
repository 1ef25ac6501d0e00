/*
 * Holds one product search hit with its store; coordinates are doubles while distance stays
 * preformatted text.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class SearchProductEntity implements Serializable{

	public String goods_id;
	public String goods_name;
	public String goods_desc;
	public String goods_picurl;//商品图片
	public String store_logo;//店铺logo
	public String store_id;
	public String store_name;
	
	public double price;
	public double latitude;
	public double longitude;
	public String distance;
}
