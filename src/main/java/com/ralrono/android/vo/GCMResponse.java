package com.ralrono.android.vo;

/**
 * The server's answer to a GCM update: 0 when it was stored, anything else to retry.
 */
public class GCMResponse {
	private int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
