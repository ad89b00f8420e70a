package com.ym.sdk.router;

/**
 * One SDK's registration, listed in META-INF/services and read by YMSDK.
 */
public interface IRegisterRouter {

	/**
	 * Lower levels start first; equal levels keep their listing order.
	 */
	Integer getLevel();

	String getName();

	/**
	 * Loaded by name; the class must have static getInstance() and init(Activity).
	 */
	String getSdkClass();

	String getPluginClass();
}
