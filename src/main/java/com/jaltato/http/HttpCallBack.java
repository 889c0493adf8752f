/*
 * Generic request callback: start, success with typed data, or failure with an exception.
 */
package com.jaltato.http;

public interface HttpCallBack<T> {
	
	/**
	 * Interface fields are implicitly public, static and final, so these three are constants.
	 */
	static int SUCCESS = 0;
	static int FAIL = 1;
	static int START = 2;
	void onSuccess(T data);
	void onFailure(Exception e);
	void onStartRequest();

}
