/*
 * Order submission response read by Gson: a result code, a message, and under the query key the
 * new order's id and order number.
 */
package com.quavedex.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderSubmitEntity implements Serializable{

    public int result;
    public String message;
    @SerializedName(value = "query")
    public OrderId orderId;

    public static class OrderId {
        public String id;
        public String ordernum;
    }

}
