/*
 * Supplies IRegisterRouter with level Integer.MAX_VALUE, the name Allot, its entry class, and a
 * JSON map binding IPay and IUser to their implementing classes.
 */
package com.ym.sdk.register;

import com.ym.sdk.router.IRegisterRouter;

public final class SDKRegister6ec02840a implements IRegisterRouter {

	public Integer getLevel() {
		return Integer.MAX_VALUE;
	}

	public String getName() {
		return "Allot";
	}

	public String getSdkClass() {
		return "com.ym.sdk.allot.AllotSDK";
	}

	public String getPluginClass() {

		return "{\"com.ym.sdk.base.IPay\":\"com.ym.sdk.allot.AllotPay\",\"com.ym.sdk.base.IUser\":\"com.ym.sdk.allot.AllotUser\"}";
	}
}
