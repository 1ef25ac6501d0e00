/*
 * Describes one service entry; type chooses how links is used.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class ServiceEntity implements Serializable{
	public String id;
	public String name;
	public String links;
	public int type;//1电话  2链接 3邮箱
}
