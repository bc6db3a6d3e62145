package com.zalmevio.log.crash;

import com.zalmevio.base.AppComponent;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.util.PreferenceUtil;

/**
 * Keeps the last crash in the preferences, so it outlives the process it ended.
 */
public class CrashInfoHelper {

    static final String KEY_LAST_CRASH = "last_crash_info";

    public static CrashInfoModel getLastCrashInfo() {
        String json = PreferenceUtil.getString(AppComponent.getInstance(), KEY_LAST_CRASH, null);
        return JsonHelper.fromJson(json, CrashInfoModel.class);
    }

    static void saveCrashInfo(CrashInfoModel crashInfo) {
        PreferenceUtil.putString(AppComponent.getInstance(), KEY_LAST_CRASH, JsonHelper.toJson(crashInfo));
    }
}
