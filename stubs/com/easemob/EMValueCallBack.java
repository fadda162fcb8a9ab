/*
 * Stand-in for the chat SDK (com.easemob) and its service: the callback of an operation that
 * gives a value.
 */
package com.easemob;

public interface EMValueCallBack<T> {

	void onSuccess(T value);

	void onError(int code, String message);
}
