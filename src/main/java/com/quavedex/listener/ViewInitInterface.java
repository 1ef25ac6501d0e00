package com.quavedex.listener;

/**
 * Activity中用于初始化控件的方法接口,便于规范与整理Activity中的代码
 */
public interface ViewInitInterface {

    /**
     * 初始化控件
     */
    void initFindView();

    /**
     * 初始化控件事件
     */
    void initViewEvent();

    /**
     * 初始化界面
     */
    void initViewValue();

}
