/*
 * Holds the title, text, image and url of one share.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class ShareEntity implements Serializable{
	public String title;
	public String content;
	public String img;
	public String url;
}
