/*
 * Supplies IRegisterRouter with level 50, the name AdAppSdk, its entry class, and a JSON map
 * binding IApp to its implementing class.
 */
package com.ym.sdk.register;

import com.ym.sdk.router.IRegisterRouter;

public final class SDKRegister02ae31b06 implements IRegisterRouter {

	public Integer getLevel() {
		return 50;
	}

	public String getName() {
		return "AdAppSdk";
	}

	public String getSdkClass() {
		return "com.ym.sdk.ymad.AdApplication";
	}

	public String getPluginClass() {

		return "{\"com.ym.sdk.base.IApp\":\"com.ym.sdk.ymad.AdAppSdkApp\"}";
	}
}
