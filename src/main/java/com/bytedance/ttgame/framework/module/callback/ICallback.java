package com.bytedance.ttgame.framework.module.callback;

/**
 * The answer of one SDK call to the game: onSuccess or onFailed, each with the call's result.
 */
public interface ICallback<T> {

    void onSuccess(T result);

    void onFailed(T result);
}
