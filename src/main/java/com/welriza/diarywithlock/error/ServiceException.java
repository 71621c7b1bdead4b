/*
 * Checked exception that carries an ErrorInfo; every constructor ends in the last one, which reads
 * the ErrorInfo's message for the exception text, so a null ErrorInfo throws there.
 */
package com.welriza.diarywithlock.error;

public class ServiceException extends Exception {
	ErrorInfo error = null;

	public ServiceException(int code, String message) {
		this(new ErrorInfo(code, message));
	}

	public ServiceException(int code, String message, Exception err) {
		this(new ErrorInfo(code, message), err);
	}

	public ServiceException(ErrorInfo error) {
		this(error, null);
	}

	public ServiceException(ErrorInfo error, Exception cause) {
		super(error.getMessage(), cause);
		this.error = error;
	}

	public ErrorInfo getError() {
		return error;
	}
}
