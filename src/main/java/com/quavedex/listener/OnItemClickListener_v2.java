/*
 * Click callback receiving an int, the clicked view, its position and a long id.
 */
package com.quavedex.listener;

import android.view.View;

/**
 * 在使用Adapter时，可直接实现此接口，比较省事
 */
public interface OnItemClickListener_v2 {

    void onItemClick(int i, View view, int position, long id);

}
