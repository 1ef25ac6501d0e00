/*
 * A customer summary: name, mobile, last login time, a total and a membership status code.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class ClientEntity implements Serializable {
    public String name;
    public String mobile;
    public String lastLoginTime;
    public int total;
    public int status;    //【-3 ：会员淘汰】【-2 ：会员冻结】【-1:粉丝】【1：客户】【2：VIP】【3：核心】【4：代理商】
}
