package com.quavedex.listener;

/**
 * 定义本项目中所需点击事件回调接口
 */
public interface OnItemClickListener {

    /**
     * @param position item点击的位置
     */
    void onItemClick(int position);

}
