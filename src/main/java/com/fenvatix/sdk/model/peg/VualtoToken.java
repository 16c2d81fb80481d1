/*
 * Holds one token String, exposed through a getter with no setter.
 */
package com.fenvatix.sdk.model.peg;

public class VualtoToken {
	private String token;
	

	public String getToken() {
		return token;
	}
}
