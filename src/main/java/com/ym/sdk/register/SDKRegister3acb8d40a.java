/*
 * Supplies IRegisterRouter with level 1, the name ViVoSDK, its entry class, and a JSON map binding
 * IUser to its implementing class.
 */
package com.ym.sdk.register;

import com.ym.sdk.router.IRegisterRouter;

public final class SDKRegister3acb8d40a implements IRegisterRouter {

	public Integer getLevel() {
		return 1;
	}

	public String getName() {
		return "ViVoSDK";
	}

	public String getSdkClass() {
		return "com.ym.sdk.vivo.ViVoSDK";
	}

	public String getPluginClass() {

		return "{\"com.ym.sdk.base.IUser\":\"com.ym.sdk.vivo.ViVoSDKUser\"}";
	}
}
