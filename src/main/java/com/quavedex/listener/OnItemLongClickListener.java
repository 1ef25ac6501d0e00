/*
 * Long-click callback receiving an int, the view, its position and a long id.
 */
package com.quavedex.listener;

import android.view.View;

/**
 * 在使用Adapter时，可直接实现此接口，比较省事
 */
public interface OnItemLongClickListener {

    void onItemLongClick(int l, View view, int position, long id);

}
