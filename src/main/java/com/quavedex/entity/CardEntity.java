/*
 * A business card: the owner's details, company contacts, section titles and the card's product
 * list, filled from JSON by Gson.
 */
package com.quavedex.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CardEntity implements Serializable {
    public String id;
    public String name;
    /**
     * Gson fills three fields from JSON keys that differ from their names: picurl fills
     * portrait_url, desc fills company_desc and goods_list fills productList.
     */
    @SerializedName("picurl")
    public String portrait_url;
    public String job;
    public String province;
    public String city;
    public String district;
    public String county;
    public String company_name;
    public String company_address;
    public String company_tel;
    public String company_url;
    public String wechat_no;
    public String mobile;
    public String uid;             // 用户编号
    public String goods_title;     // 产品卡标题
    public String poster_title;    // 海报标题
    public String intro_title;     // 自我介绍标题
    public String goods_poster;    // 海报背景图
    @SerializedName("desc")
    public String company_desc;    // 公司简介
    @SerializedName("goods_list")
    public List<GoodsEntity> productList;
}
