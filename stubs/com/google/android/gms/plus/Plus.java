/*
 * Stand-in for Google+ sign-in: the API and scope that the client is built with.
 */
package com.google.android.gms.plus;

public final class Plus {
	public static final Object API = "Plus.API";
	public static final Object SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";
}
