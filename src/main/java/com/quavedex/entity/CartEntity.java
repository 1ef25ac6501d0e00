/*
 * Holds one store's group of cart goods; Gson fills the goods list from the JSON key goods_list,
 * and equality and hashing depend on store_id alone.
 */
package com.quavedex.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CartEntity implements Serializable{
    public boolean isSelected;
    public String store_id;
    public String store_name;

    @SerializedName(value = "goods_list")
    public List<GoodsEntity> goodsEntityList;

    @Override
    public boolean equals(Object o) {
        if(this == o)
            return true;
        if(o == null || getClass() != o.getClass())
            return false;

        CartEntity that = (CartEntity) o;

        // Two groups with the same store_id are equal whatever their goods or selection; store_id
        // must be non-null.
        return store_id.equals(that.store_id);

    }

    @Override
    public int hashCode() {
        return store_id.hashCode();
    }
}
