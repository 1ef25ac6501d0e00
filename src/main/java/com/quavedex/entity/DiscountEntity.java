/*
 * An account balance and rule id, with per-store cash deductions read from the order_cash_list
 * key.
 */
package com.quavedex.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DiscountEntity implements Serializable {
    public float account_balance;       // 余额
    public String rule_id;     // 规则编号
    @SerializedName("order_cash_list")
    public List<StoreDiscountEntity> list;
}
