package com.quavedex.utils;

/**
 * Changing the directory name leaves files under the old name behind.
 */
public class SDcard {

    /**
     * 应用在 SD 卡上的根目录名
     */
    public static final String ROOT_DIR = "quavedex";
}
