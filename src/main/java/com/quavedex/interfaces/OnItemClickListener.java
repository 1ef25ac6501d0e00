/*
 * Click callback that passes only the clicked item's position.
 */
package com.quavedex.interfaces;

public interface OnItemClickListener {
    void onItemClick(int position);
}
