/*
 * A product in the shopping cart with its quantity and a selected flag. Only selected items count
 * toward totals.
 */
package com.quavedex.entity;

import com.quavedex.utils.CalculateUtils;

import java.io.Serializable;

public class CartProductEntity extends ProductEntity implements Serializable {
    public int buy_num;         // 购买数量
    public boolean buy_select;  // 产品是否选中

    // 计算总价
    public double getCharge() {
        // The price string is parsed and multiplied by the quantity, then rounded with 2 passed as
        // the places, so price "12.5" and buy_num 3 give 37.5. An unselected item returns 0.0
        // without parsing the price.
        if (this.buy_select)
            return CalculateUtils.round(Double.parseDouble(price) * buy_num, 2);
        else
            return 0.0;
    }

    // 获取总量
    public int getBuyCount() {
        if (this.buy_select)
            return buy_num;
        else
            return 0;
    }
}
