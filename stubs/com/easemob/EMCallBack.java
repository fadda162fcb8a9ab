/*
 * Stand-in for the chat SDK (com.easemob) and its service: the callback of an operation.
 */
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
