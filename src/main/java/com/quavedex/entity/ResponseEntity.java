/*
 * Generic response wrapper; the JSON query value is read into obj as type T.
 */
package com.quavedex.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseEntity<T> implements Serializable{
	public int result;

	public String message;
	
	public int statusCode;
	
	@SerializedName("query")
	public T obj;
}
