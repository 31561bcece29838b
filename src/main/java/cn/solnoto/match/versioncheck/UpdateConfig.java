/*
 * Builds the update-check address by appending a fixed JSON file name to the API configuration's
 * base URL.
 */
package cn.solnoto.match.versioncheck;

import android.content.Context;

import cn.solnoto.match.network.api.ApiConfig;

public final class UpdateConfig {
	public static void initGet(Context context) {

		String url = ApiConfig.getInstance().getBaseUrl() + "CheckUpdateInfo.json";
	}

}
