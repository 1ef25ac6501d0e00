/*
 * A product record with links to its store, tab and brand, its pictures, prices as text, stock,
 * sales and delivery data, and cart fields. CartProductEntity extends it.
 */
package com.quavedex.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductEntity implements Serializable {

    public String id;
    public String goods_id;      // 商品编号
    public String store_id;      // 商户编号
    public String store_phone;   // 商户电话
    public String store_name;    // 门店名称

    public String nav_id;        // 导航栏编号
    public String nav_name;      // 具体导航栏名称
    public String brand_id;      // 品牌编号
    public String brand_name;    // 品牌名称

    /**
     * The JSON key picRes fills picList. Each entry is a PicEntity holding a thumbnail, the full
     * picture and a description.
     */
    @SerializedName("picRes")
    public List<PicEntity> picList;

    public String picurl;      // 图片
    public String name;        // 产品名称
    public String desc;        // 产品描述
    public String price;       // 售价
    public String supply_price;// 供货价

    public int num;            // 销量
    public int stock;          // 库存
    public int stock_alert;    // 预警值，库存小于多少值，进行预警
    public int is_on_sale;     // 上架与否
    public int type;           // 产品类型

    public int sort;           // 排序

    public int is_collect;     // 是否收藏该产品

    public int tid;            // 商品送达时间编号
    public String tname;       // 送达时间
    public int arrival_time;   // 送达时间(接口传值时使用)

    public int cart_count;             // 购物车产品数量
    public boolean cart_isChecked;   // 购物车产品是否选择

    public static class PicEntity implements Serializable {
        public String thumb;        // 缩略图
        public String src_pic;      // 图片
        public String description;  // 描述

    }

    /**
     * Products are equal by id alone, and id must be non-null before comparing or hashing. The
     * classes must match too, so a CartProductEntity never equals a plain ProductEntity with the
     * same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductEntity that = (ProductEntity) o;

        return id.equals(that.id);

    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

}
