/*
 * Callback that receives the AddressEntity once an area selection is finished.
 */
package com.quavedex.interfaces;

import com.quavedex.entity.AddressEntity;

public interface OnAreaSelectFinishedListener {
    void onAreaSelectFinished(AddressEntity addressEntity);
}
