/*
 * Per-product click count, page views, conversion rate as text and an on-sale flag.
 */
package com.quavedex.entity;

import java.io.Serializable;

/**
 * 产品链接
 */
public class ProductClickEntity implements Serializable {
    public String id;
    public String name;
    public int num;          // 点击次数
    public String convRate;  // 转化率
    public int pageView;     // 浏览次数
    public int isOnSale;     // 上架与否
}
