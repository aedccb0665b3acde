/*
 * Checked exception that ApiClient.http_post throws both for I/O failures and for non-200 replies.
 * Its cause is null in the second case.
 */
package com.norlevik.kindness;

public class AppException extends Exception {

	public AppException(String message, Throwable cause) {
		super(message, cause);
	}

}
