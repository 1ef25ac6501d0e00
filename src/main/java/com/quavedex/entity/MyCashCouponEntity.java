/*
 * The account balance and rule id as text, with the user's list of cash coupons.
 */
package com.quavedex.entity;

import java.io.Serializable;
import java.util.List;

public class MyCashCouponEntity implements Serializable {
    public String account_balance;          // 账户余额
    public String rule_id;                  // 规则编号
    public List<CashCouponEntity> cashcoupon_res;
}
