/*
 * Callback pair for success and failure, each taking any number of untyped arguments.
 */
package com.quavedex.listener;

/**
 * 一个接口可作为异步任务去调用一个接口，可提供失败处理，和成功处理；
 */
public interface OnGetDataListener {

    void onGetDataSuccess(Object... params);

    void onGetDataFail(Object... params);

}
