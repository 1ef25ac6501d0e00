/*
 * Declares two single-method callback interfaces: one passes a position, the other an item value.
 */
package com.quavedex.popup;

/**
 * 自定义事件
 */
public class CustomClickEvent {

	public interface ClickListener{
		public abstract void actionClick(int position);
	}

	public interface ItemClickListener{
		public abstract void actionItemClick(Object value);
	}
}
