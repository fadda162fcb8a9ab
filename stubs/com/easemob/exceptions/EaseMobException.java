/*
 * Stand-in for the chat SDK (com.easemob) and its service: the exception its blocking calls
 * throw (the first commit's obfuscated com.easemob.e.i).
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {

	private static final long serialVersionUID = 1L;

	public EaseMobException(String message) {
		super(message);
	}
}
