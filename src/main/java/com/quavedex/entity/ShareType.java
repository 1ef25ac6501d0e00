/*
 * Describes one share target with a display name and an icon Drawable.
 */
package com.quavedex.entity;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ShareType implements Serializable{
	public String name;
	public Drawable ico;
	public String pName;
	public String cName;
}
