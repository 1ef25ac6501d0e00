/*
 * Bundles one ProductEntity with a list of them and a page number.
 */
package com.quavedex.entity;

import java.io.Serializable;
import java.util.List;

public class CustomProductEntity implements Serializable {
    public ProductEntity productEntity;
    public List<ProductEntity> productEntityList;

    public int page;
}
