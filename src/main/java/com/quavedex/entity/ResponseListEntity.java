/*
 * List form of the response wrapper: the JSON query array fills list with T items.
 */
package com.quavedex.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseListEntity<T> implements Serializable{
	
	public int result;

	public String message;
	
	@SerializedName("query")
	public List<T> list;
	
}
