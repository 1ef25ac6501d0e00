/*
 * A brand tied to a store and a navigation tab, with a picture and a show flag.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class BrandEntity implements Serializable {
    public String id;              // 品牌编号
    public String store_id;        // 店铺编号
    public String name;            // 品牌名
    public String picurl;          // 品牌图片
    public String nav_id;          // 所属导航栏编号
    public String nav_name;        // 所属导航栏名称
    public boolean show;     // 是否显示

    /**
     * Equality uses only id, which must be non-null before comparing. Two records with the same id
     * but different show flags count as the same brand.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BrandEntity branch = (BrandEntity) o;

        return id.equals(branch.id);

    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
