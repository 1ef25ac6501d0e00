package com.quavedex.entity;

public class AreaEntity {

    public String id;                         //id 编号
    public String level;                      //级别 1-》省、直辖市        2-》市、州、地区        3-》县级行政区划
    public String name;			              //名称
    /**
     * order is a string, so sorting on it is lexical: "10" comes before "2".
     */
    public String order;				      //排序
    public String upid;                       //上级
}
