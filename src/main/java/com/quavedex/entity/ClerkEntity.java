/*
 * A store clerk account with contact details and an enabled flag.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class ClerkEntity implements Serializable {

    public String id;              // 编号
    public String uid;             // 用户编号
    public String name;            // 用户名称
    public String mobile;          // 手机号码
    public String picurl;          // 头像链接
    public int is_able;            // 是否禁用   0：禁用；1：可用

    /**
     * Equality uses uid, not id, so two clerk records for the same user are equal. uid must be
     * non-null before comparing.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClerkEntity that = (ClerkEntity) o;

        return uid.equals(that.uid);

    }

    @Override
    public int hashCode() {
        return uid.hashCode();
    }
}
