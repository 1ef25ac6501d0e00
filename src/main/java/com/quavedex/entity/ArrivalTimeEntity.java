/*
 * A delivery time option, identified by its number tid.
 */
package com.quavedex.entity;

import java.io.Serializable;

/**
 * 送达时间
 */
public class ArrivalTimeEntity implements Serializable {

    public int tid;          // 编号
    public String tname;     // 时间名称

    /**
     * Two options are equal when their tid matches, whatever tname says. hashCode returns tid
     * itself, so equal options hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ArrivalTimeEntity that = (ArrivalTimeEntity) o;

        return tid == that.tid;
    }

    @Override
    public int hashCode() {
        return tid;
    }
}
