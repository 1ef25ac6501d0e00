package com.quavedex.entity;

import java.io.Serializable;

public class ADEntity implements Serializable {
    public static final int TYPE_LINK = 0;          // 链接
    public static final int TYPE_PRODUCT = 1;       // 商品
    public String id;
    public String name;
    public String picurl;
    public String store_id;
    public String link;    // 不同类型对应的链接，随link_type
    /**
     * link is read according to link_type, which is TYPE_LINK or TYPE_PRODUCT.
     */
    public int link_type;  // 0: web 1: goods, 详见  public static final int TYPE_LINK　　　TYPE_PRODUCT
    public long datetime;
}
