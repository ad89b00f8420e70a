/*
 * Supplies IRegisterRouter with level 50, the name XMSDK, its entry class, and a JSON map binding
 * IUser to its implementing class.
 */
package com.ym.sdk.register;

import com.ym.sdk.router.IRegisterRouter;

public final class SDKRegister00592f644 implements IRegisterRouter {

	public Integer getLevel() {
		return 50;
	}

	public String getName() {
		return "XMSDK";
	}

	public String getSdkClass() {
		return "com.ym.sdk.xmpay.XMSDK";
	}

	public String getPluginClass() {

		return "{\"com.ym.sdk.base.IUser\":\"com.ym.sdk.xmpay.XMSDKUser\"}";
	}
}
