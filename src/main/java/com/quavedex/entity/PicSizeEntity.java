/*
 * Serializable picture settings grouped as a name and paths, crop options with aspect and clip
 * ratios, exact-size options with dimensions and count, plus selected photos.
 */
package com.quavedex.entity;

import java.io.Serializable;
import java.util.List;

public class PicSizeEntity implements Serializable {

    public String name;
    public String savePath;
    public String sourcePath;
    public boolean multi;

    public boolean need_crop;
    public int aspectX;
    public int aspectY;
    public double clipRatio;
    public boolean fixedAspectRatio;

    public boolean mode_exact;
    public int width;
    public int height;
    public int number;

    public List<String> selectPhotoList;

}
