/*
 * Generic factory contract: each call to create yields a value of type T.
 */
package com.quavedex.listener;

/**
 * 一个创建器，可以认为是一个泛型工厂；
 */
public interface Creator<T> {

    T create();

}
