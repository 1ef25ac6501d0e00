/*
 * Click callback carrying an item position and an int res.
 */
package com.quavedex.interfaces;

public interface OnClickListener {
    void onClick(int position, int res);
}
