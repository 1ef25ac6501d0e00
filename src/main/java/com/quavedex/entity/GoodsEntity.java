package com.quavedex.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodsEntity implements Serializable {

    public String name; // 名称
    public String desc; // 描述
    public String picurl;// 主图
    public String price; // 商品价格

    public int stock_alert; // 货存警报
    public String goods_id; // 货号

    public int cart_number;// 购物车的数量
    public int num;// 购买数量
    public int stock;// 默认库存
    public boolean isSelected; // 是否被选中
    public String store_name;
    public String store_id;

    public String nav_id;   // 类别ID (与 nav_name 对应)
    public String nav_name;  // 类别名称

    public String brand_id;  // 品牌ID (与 brand_name 对应)
    public String brand_name; // 品牌名称

    public int trade;

    public int is_on_sale; // 上架否
    public int arrival_time; //到货时间

    /**
     * Gson fills this list from the JSON key "picRes".
     */
    @SerializedName(value = "picRes")
    public List<PicEntity> picList;

    public int browse; // 浏览
    public long add_time; // 商品添加时间

    public String tname; // 类别标签名 (与 tid 对应)
    public int tid; // 类别标签id

    public String id;// 商品id
    public String store_phone;
    public int type;
    public int is_collect;// 1为已收藏
    public int sort;

    /**
     * Must stay Serializable because GoodsEntity is Serializable and holds these in picList.
     */
    public static class PicEntity implements Serializable{

        public String src_pic;

        public String description;

        public String thumb;

    }

    /**
     * Two goods are equal when id matches; id must be non-null or this throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o)
            return true;
        if(o == null || getClass() != o.getClass())
            return false;

        GoodsEntity that = (GoodsEntity) o;

        return id.equals(that.id);

    }

    /**
     * Hashes id alone, as equals compares id alone; id must be non-null here.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
