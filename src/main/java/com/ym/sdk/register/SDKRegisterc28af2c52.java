/*
 * Supplies IRegisterRouter with level 50, the name AdSDK, its entry class, and a JSON map binding
 * IUser to its implementing class.
 */
package com.ym.sdk.register;

import com.ym.sdk.router.IRegisterRouter;

public final class SDKRegisterc28af2c52 implements IRegisterRouter {

	public Integer getLevel() {
		return 50;
	}

	public String getName() {
		return "AdSDK";
	}

	public String getSdkClass() {
		return "com.ym.sdk.ymad.AdSDK";
	}

	public String getPluginClass() {

		return "{\"com.ym.sdk.base.IUser\":\"com.ym.sdk.ymad.AdSDKUser\"}";
	}
}
