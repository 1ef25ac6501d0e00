/*
 * A coupon usage rule's text, with its id and time.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class CashCouponRuleEntity implements Serializable {

    public String id;
    public String use_rule;              // 规则
    public String datetime;
}
