/*
 * A user's saved item: owner uid, item id, a type code and the product itself, which Gson reads
 * from the item_info key.
 */
package com.quavedex.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductCollectEntity implements Serializable {

    public String id;
    public String uid;                  // 用户编号
    public String item_id;              // 收藏产品编号
    public int type;                    // 产品类型： 1 为【除套餐之外的普通产品】     21,22,23,24..为【套餐】。    23为：3种系列选1种；  24为：按个性化编号收藏
    @SerializedName("item_info")
    public ProductEntity productEntity; // 产品

}
