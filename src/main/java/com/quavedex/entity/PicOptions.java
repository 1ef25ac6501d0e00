/*
 * Settings for picking pictures, built through Builder: size, count, cropping, aspect ratio and a
 * multi-select flag. The path fields and picList are public and are set directly, not through the
 * builder.
 */
package com.quavedex.entity;

import java.io.Serializable;
import java.util.List;

public class PicOptions implements Serializable {

    public String sourcePath;
    public List<String> picList;
    public String savePath;
    public String saveName;
    public int width;
    public int height;
    public int amount;
    public boolean crop;
    public int aspectX;
    public int aspectY;
    public boolean multi;

    /**
     * The constructor is private, so instances come only from Builder.create or from code inside
     * this class.
     */
    private PicOptions() {
    }

    public static class Builder {

        /**
         * These defaults apply when a setter is not called: 1200 by 1200, one picture, cropping on
         * at 1:1, and single select.
         */
        private int width = 1200;
        private int height = 1200;
        private int amount = 1;
        private boolean crop = true;
        private int aspectX = 1;
        private int aspectY = 1;
        private boolean multi = false;

        /**
         * Each setter returns the builder for chaining. For example, new
         * Builder().width(800).multi(true).create() gives 800 by 1200 with multi-select on.
         */
        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder amount(int amount) {
            this.amount = amount;
            return this;
        }

        public Builder crop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public Builder aspectX(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        public Builder aspectY(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }

        public Builder multi(boolean multi) {
            this.multi = multi;
            return this;
        }

        /**
         * Copies the builder's values into a new object, so later builder changes do not alter
         * options already created. sourcePath, picList, savePath and saveName stay null.
         */
        public PicOptions create() {
            PicOptions options = new PicOptions();
            options.width = this.width;
            options.height = this.height;
            options.amount = this.amount;
            options.crop = this.crop;
            options.aspectX = this.aspectX;
            options.aspectY = this.aspectY;
            options.multi = this.multi;

            return options;
        }


    }
}
