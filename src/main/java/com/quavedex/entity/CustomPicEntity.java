/*
 * Serializable bundle of picture settings: cropping, exact sizing, target dimensions and a count.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class CustomPicEntity implements Serializable {

    public boolean crop;
    public int width;
    public int height;
    public boolean exact;
    public int count;

}
