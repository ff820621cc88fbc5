package com.prinetor.textile.base;

/**
 * One-method result callback of the old screens: pickers, pop-up lists and dialog buttons hand
 * their result to suc.
 */
public interface CallBack<T> {
    void suc(T t);
}
