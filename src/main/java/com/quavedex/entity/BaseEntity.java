/*
 * Common response fields: a result code and a message.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {

    public int result;        // 0失败
    public String message;    // 0，返回错误信息
}
