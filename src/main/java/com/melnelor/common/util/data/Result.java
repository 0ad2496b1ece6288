/*
 * Success flag and message bean; an operation that fails, such as deleting a model twice, reports
 * success false with a message instead of an error status.
 */
package com.melnelor.common.util.data;

/**
 * 操作结果
 */
public class Result {

	/**
	 * 是否成功
	 */
	private boolean success;

	/**
	 * 返回消息
	 */
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
