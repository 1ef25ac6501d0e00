package com.quavedex.entity;

import java.io.Serializable;

/**
 * 消息
 */
public class MessageEntity implements Serializable {
    public String id;                     // 信息编号
    public String title;                  // 信息标题
    public String content;                // 信息文本
    /**
     * Any value other than 0 or 1 passes through unchanged.
     */
    public int is_read;                   // 是否阅读 0：未读；1：已读
    public String datetime;               // 时间
}
