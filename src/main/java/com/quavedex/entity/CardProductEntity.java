/*
 * A product shown on a card, with its name, picture and sort order.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class CardProductEntity implements Serializable {
    public String goods_id;
    public String name;
    public String picurl;
    public int sort;

    /**
     * Matched by goods_id alone, which must be non-null. sort and name are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CardProductEntity that = (CardProductEntity) o;

        return goods_id.equals(that.goods_id);

    }

    @Override
    public int hashCode() {
        return goods_id.hashCode();
    }
}
