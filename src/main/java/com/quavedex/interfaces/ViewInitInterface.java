/*
 * Implementers shown call the three steps in order, so views are found before they are used.
 */
package com.quavedex.interfaces;

public interface ViewInitInterface {
    /**
     * 找view
     */
    void initFindView();

    /**
     * 监听事件
     */
    void initViewEvent();

    /**
     * 数据初始化
     */
    void initViewValue();
}
