/*
 * Serializable holder for a single string id.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class ResultEntity implements Serializable{

    public String id; // 这个代表 评论ID

}
