/*
 * Factory contract with one method, create, that returns a T.
 */
package com.quavedex.interfaces;

public interface Creator<T> {
    T create();
}
