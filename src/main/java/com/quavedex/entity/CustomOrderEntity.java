/*
 * A parent order's number and amount, with its per-store orders read from the person_order_list
 * key.
 */
package com.quavedex.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CustomOrderEntity implements Serializable {
    public String parent_ordernum;
    public String parent_order_amount;
    @SerializedName("person_order_list")
    public List<OrderEntity> list;
}
