/*
 * Supplies IRegisterRouter with level 50, the name SmallProgramSDK, its entry class, and a JSON
 * map binding IStats and IUser to their implementing classes.
 */
package com.ym.sdk.register;

import com.ym.sdk.router.IRegisterRouter;

public final class SDKRegisterc341368cf implements IRegisterRouter {

	public Integer getLevel() {
		return 50;
	}

	public String getName() {
		return "SmallProgramSDK";
	}

	public String getSdkClass() {
		return "com.xm.smallprogram.SmallProgramSDK";
	}

	public String getPluginClass() {

		return "{\"com.ym.sdk.base.IStats\":\"com.xm.smallprogram.SmallProgramSDKStats\",\"com.ym.sdk.base.IUser\":\"com.xm.smallprogram.SmallProgramSDKUser\"}";
	}
}
