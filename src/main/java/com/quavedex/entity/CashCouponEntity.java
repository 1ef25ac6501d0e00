/*
 * A cash coupon with its name, face amount in yuan as text, and time.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class CashCouponEntity implements Serializable {
    public String id;
    public String name;             // 券名
    public String amount;           // 面额  单位：元
    public String datetime;         // 时间
}
