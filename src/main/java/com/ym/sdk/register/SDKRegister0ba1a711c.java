/*
 * Supplies IRegisterRouter with level 50, the name UMSDK, its entry class, and a JSON map binding
 * IUser, IApp and IStats to their implementing classes.
 */
package com.ym.sdk.register;

import com.ym.sdk.router.IRegisterRouter;

public final class SDKRegister0ba1a711c implements IRegisterRouter {

	public Integer getLevel() {
		return 50;
	}

	public String getName() {
		return "UMSDK";
	}

	public String getSdkClass() {
		return "com.ym.sdk.umsdk.UMSDK";
	}

	public String getPluginClass() {

		return "{\"com.ym.sdk.base.IUser\":\"com.ym.sdk.umsdk.UMSDKUser\",\"com.ym.sdk.base.IApp\":\"com.ym.sdk.umsdk.UMSDKApp\",\"com.ym.sdk.base.IStats\":\"com.ym.sdk.umsdk.UMSDKStats\"}";
	}
}
