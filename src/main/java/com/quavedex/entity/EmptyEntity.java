package com.quavedex.entity;

/**
 * 这是一个空实体类
 * 当没有远程数据库，则需本地生成测试数据的时候，用这个类定义一个实体类变量
 * 可以先用这个类定义对象（变量）先占个位，等到联网时远程数据库表的结构定下后
 * 再将这个对象（变量）改成真正的实体类。
 */
public class EmptyEntity {

    /**
     * Only field; instances compare by identity since equals is not overridden.
     */
    public String name;

}
