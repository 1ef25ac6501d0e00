/*
 * Declares the single init hook that both activities call from onCreate after their views are
 * bound.
 */
package com.quavedex.ui;

public interface IBase {
	public void init();
}
