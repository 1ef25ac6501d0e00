/*
 * Serializable category record whose equals and hashCode use only id. Entries that share an id are
 * therefore duplicates in sets and maps, whatever their name or show flag. id must be non-null.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class CategoryEntity implements Serializable {
    public String id;
    public String nav_id;
    public String store_id;
    public String name;
    public String picurl;
    public String nav_name;
    public boolean show;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CategoryEntity that = (CategoryEntity) o;

        return id.equals(that.id);

    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
