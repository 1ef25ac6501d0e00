/*
 * Holds one record linking a sender's id, name and mobile with a receiver's, plus content and
 * total.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class RecordEntity implements Serializable{
	public String id;
	public String uid;
	public String name;
	public String mobile;
	public String receive_uid;
	public String receive_name;
	public String receive_mobile;
	public String content;
	public String datetime;
	public int total;
}
