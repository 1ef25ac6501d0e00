/*
 * A navigation tab with its order, owning store, an editable flag and a local selected flag.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class NavEntity implements Serializable {
    public String id;          // 导航栏编号
    public String name;        // 导航栏名称
    public int sort;           // 显示顺序
    public String cst_storeID; // 导航栏所属店铺，0：系统；其他：导航栏的店铺编号
    public int is_edit;        // 是否可编辑 0：不可编辑；1：可编辑

    public boolean selected;   // 是否选择

    /**
     * This empty form is for JSON readers. The other constructor builds a tab in code and leaves
     * cst_storeID null and is_edit at 0.
     */
    public NavEntity() {
    }

    public NavEntity(String id, String name, int sort, boolean selected) {
        this.id = id;
        this.name = name;
        this.sort = sort;
        this.selected = selected;
    }

    /**
     * Tabs are equal by id alone, so a list finds a tab whatever its selected state or sort value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NavEntity navEntity = (NavEntity) o;

        return id.equals(navEntity.id);

    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
