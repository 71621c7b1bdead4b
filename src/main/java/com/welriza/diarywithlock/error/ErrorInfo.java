/*
 * Success means exactly code 0, so any other value, negative ones included, counts as failure;
 * toString renders e.g. "Setup successful (response: 0)".
 */
package com.welriza.diarywithlock.error;

/**
 * A response code (0 = OK) with its message.
 */
public class ErrorInfo {
	int code;
	String message;

	public ErrorInfo(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public boolean isSuccess() {
		return code == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public int getResponseCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return message + " (response: " + code + ")";
	}
}
