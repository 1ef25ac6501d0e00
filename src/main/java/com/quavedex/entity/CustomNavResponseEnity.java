/*
 * A navigation response with a result, a message and two lists of tabs.
 */
package com.quavedex.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CustomNavResponseEnity implements Serializable {
    public int result;
    public String message;
    /**
     * The JSON key custom_res fills selectNavList and the key system_res fills unselectNavList.
     */
    @SerializedName("custom_res")
    public List<NavEntity> selectNavList;
    @SerializedName("system_res")
    public List<NavEntity> unselectNavList;
}
