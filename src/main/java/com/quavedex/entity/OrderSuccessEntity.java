/*
 * Serializable set of strings grouping an order number with shop, clerk and store contact details.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class OrderSuccessEntity implements Serializable{

    public String ordernum;

    public String shopName;
    public String clerkName;
    public String clerkPhone;

    public String storeName;
    public String storePhone;
    public String storeAddress;


}
