/*
 * Click callback carrying both a view id and a list position.
 */
package com.quavedex.listener;

public interface OnClickListener {
	public void onClick(int id, int position);
}
