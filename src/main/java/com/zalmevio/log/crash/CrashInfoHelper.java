/*
 * Stores up to 20 crash records as one JSON list under a preferences key. Saving reads the whole
 * list, puts the new record in front, trims the oldest from the end and writes it back.
 * getLastCrashInfo therefore returns the most recent save.
 */
package com.zalmevio.log.crash;

import com.google.gson.reflect.TypeToken;
import com.zalmevio.base.AppComponent;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last crashes, newest first, in the preferences, so they outlive the process they ended.
 */
public class CrashInfoHelper {

    static final String KEY_CRASHES = "crash_infos";
    private static final int MAX_CRASHES = 20;

    public static CrashInfoModel getLastCrashInfo() {
        List<CrashInfoModel> crashes = getCrashInfos();
        return crashes.isEmpty() ? null : crashes.get(0);
    }

    public static List<CrashInfoModel> getCrashInfos() {
        String json = PreferenceUtil.getString(AppComponent.getInstance(), KEY_CRASHES, null);
        List<CrashInfoModel> crashes = JsonHelper.fromJson(json, new TypeToken<List<CrashInfoModel>>() {
        }.getType());
        // A null from fromJson becomes an empty mutable list, so saveCrashInfo can insert into it.
        return crashes == null ? new ArrayList<CrashInfoModel>() : crashes;
    }

    static void saveCrashInfo(CrashInfoModel crashInfo) {
        List<CrashInfoModel> crashes = getCrashInfos();
        crashes.add(0, crashInfo);
        // With 20 stored, adding one gives 21 and the loop drops the last, oldest entry. Because
        // it is a loop, an overfull stored list is also cut back to 20.
        while (crashes.size() > MAX_CRASHES) {
            crashes.remove(crashes.size() - 1);
        }
        PreferenceUtil.putString(AppComponent.getInstance(), KEY_CRASHES, JsonHelper.toJson(crashes));
    }
}
