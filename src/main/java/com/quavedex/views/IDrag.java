/*
 * Contract for drag-to-swap lists: swap two positions, refresh the data and toggle the dropped
 * item's display.
 */
package com.quavedex.views;

/**
 * 拖动交换的接口
 */
public interface  IDrag{
    public abstract void exchange(int from, int to);

    public abstract void notifyDataChanged();

    public abstract void setShowDropItem(boolean showDropItem);
}
