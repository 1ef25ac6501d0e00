/*
 * An order record with amounts, buyer, store, clerk and contact details, its first product, a cash
 * deduction and its full product list, all filled from JSON by Gson.
 */
package com.quavedex.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderEntity implements Serializable {
    public String id;
    public String ordernum;
    public String datetime;

    /**
     * Annotated fields take the named JSON key in place of the field name, so the key orderamount
     * fills orderAmount.
     */
    @SerializedName("orderamount")
    public String orderAmount;                // 实际付款
    public String amount;
    public String uid;                        // 买家ID
    /**
     * The JSON key clerk fills receiver, not the separate clerkName field.
     */
    @SerializedName("clerk")
    public String receiver;                   // 领取人
    public String user_msg;
    public int state;
    public String store_id;                   // 商户ID
    public int goods_total;                   // 商品总金额
    public String store_name;                 // 店铺名字
    public String store_phone;                // 商户电话
    public String store_address;              // 商户地址
    public String clerkName;
    public String clerkPhone;
    public String contact_name;
    public String contact_tel;
    public String contact_address;
    public String shopName;                   // 商户名字
    public String storeName;                  // 商户名字
    public String storeAddress;               // 商户地址
    public String storePhone;                 // 商户
    @SerializedName("order_goods_num")
    public int count;                         // 商品总数量
    /**
     * first_goods_obj is a single product kept apart from the goods_list products in productList.
     */
    @SerializedName("first_goods_obj")
    public ProductEntity productEntity;       // 订单中某件商品
    @SerializedName("cash_obj")
    public Cash cash;
    @SerializedName("goods_list")
    public List<ProductEntity> productList;  // 订单中产品  是否是套餐里面的产品

    /**
     * Orders are equal by id alone, and id must be non-null before comparing or hashing.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OrderEntity that = (OrderEntity) o;

        return id.equals(that.id);

    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Holds the deduction details read from the cash_obj object.
     */
    public static class Cash implements Serializable {
        //"cash_obj":{"rule_id":"3","deduc_amount":"0.1","deduc_cash_amount":"3"}
        public String rule_id;
        public float deduc_amount;
        public float deduc_cash_amount;
    }
}
