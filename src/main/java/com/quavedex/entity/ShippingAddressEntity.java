package com.quavedex.entity;

import java.io.Serializable;

public class ShippingAddressEntity implements Serializable {

    public int uid; // 用户id
    public String rece_id;

    /**
     * Text fields start as empty strings, not null; rece_id and the int fields do not.
     */
    public String alias = ""; // 别名
    public String name = ""; // 收货人姓名
    public String tel = ""; // 手机号码
    public String zip = ""; // 邮政编码
    public String province = ""; // 省
    public String city = ""; //市
    public String county = ""; //县
    public String district = ""; //区
    public String detailaddress = ""; //详细地址
    public int is_default; //是否设为默认地址

}
