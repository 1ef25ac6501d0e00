/*
 * Wraps an item's container view so callers can find the item's child views from it.
 */
package com.quavedex.listener;

import android.view.View;

/**
 * 对应点击事件接口中调入的第一个参数
 */
public class MyAdapterView {

    /**
     * Stays null until setParent is called.
     */
    private View parent; // item的容器，这样就可以使用此对象，很方便的找到item中的任一控件

    public View getParent() {
        return parent;
    }

    public void setParent(View parent) {
        this.parent = parent;
    }

}
