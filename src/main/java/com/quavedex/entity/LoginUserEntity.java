package com.quavedex.entity;

import java.io.Serializable;

public class LoginUserEntity implements Serializable {
    public String uid;       // ID
    public String name;      // 用户名称
    public String mobile;    // 手机号码
    public String token;     // 标识用户权限

    public String head;      // 头像 URL
    public String card_id;   // 名片ID
    public String card_name; // 名片名称
    public String cardUrl;   // 名片 URL

    public String store_id;  // 店铺ID
    /**
     * identity and audit_status are raw ints, so any other server value passes through unchecked.
     */
    public int identity;     // 身份 【-1: 粉丝】 【1: 客户】
    public int recomm_goods_num;     // 推荐产品数
    public int audit_status; // 审核状态 0：未提交资料；1：待审核；2：已审核
}
