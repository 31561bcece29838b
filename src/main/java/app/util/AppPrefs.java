/*
 * Persists small app settings in SharedPreferences and holds fixed team logo tables, all reached
 * through one lazily created shared instance. Every read and write opens its preferences file
 * through SkyApplication.instance, so that application object must exist before any method here is
 * called. Most string helpers use the key both as the file name and as the entry name, while error
 * messages, friend circle texts, game preferences, pause info and position each live in a fixed
 * file. savePauseInfo and isPauseExpired form a pair: the first records which activity paused and
 * when, the second later checks that record against a 30 minute limit. Writes go through commit(),
 * which stores to disk before returning.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.solnoto.bmbase.R;

import app.ui.SkyApplication;

/**
 * 应用程序配置类：用于保存用户相关信息及设置
 */

public class AppPrefs  {

    private static AppPrefs instance;


    /**
     * Remote logo images for teams; the getter hands out this same array object, so a change made
     * by any caller is seen by all others.
     */
    public String[] teamLogoUrls = new String[]{
            "http://images.teamlogo.example/team-logo/01.png",
            "http://images.teamlogo.example/team-logo/02.png",
            "http://images.teamlogo.example/team-logo/03.png",
            "http://images.teamlogo.example/team-logo/04.png",
            "http://images.teamlogo.example/team-logo/05.png",
            "http://images.teamlogo.example/team-logo/06.png",
            "http://images.teamlogo.example/team-logo/07.png",
            "http://images.teamlogo.example/team-logo/08.png",
            "http://images.teamlogo.example/team-logo/09.png",
            "http://images.teamlogo.example/team-logo/10.png",
            "http://images.teamlogo.example/team-logo/11.png",
            "http://images.teamlogo.example/team-logo/12.png",
            "http://images.teamlogo.example/team-logo/17.png",
            "http://images.teamlogo.example/team-logo/18.png",
            "http://images.teamlogo.example/team-logo/19.png",
            "http://images.teamlogo.example/team-logo/20.png",
            "http://images.teamlogo.example/team-logo/21.png",
            "http://images.teamlogo.example/team-logo/22.png",
            "http://images.teamlogo.example/team-logo/23.png",
            "http://images.teamlogo.example/team-logo/24.png",
            "http://images.teamlogo.example/team-logo/25.png",
            "http://images.teamlogo.example/team-logo/26.png",
            "http://images.teamlogo.example/team-logo/27.png",
            "http://images.teamlogo.example/team-logo/28.png"
    };
    /**
     * Bundled logo drawables, 27 entries in a fixed order; teamNumbers below has one label per
     * entry, in the same order.
     */
    public int[] teamLogoResIds = new int[]{
            R.drawable.qy_bai,
            R.drawable.qy_lan,
            R.drawable.qy_hong,
            R.drawable.qy_huang,
            R.drawable.qy_lv,
            R.drawable.qy_zi,
            R.drawable.qy_cheng,
            R.drawable.qy_hei,
            R.drawable.qy_heibai,
            R.drawable.qy_heizi,
            R.drawable.qy_hongbai,
            R.drawable.qy_honghei,
            R.drawable.qy_honghuang,
            R.drawable.qy_hongzi,
            R.drawable.qy_lanbai,
            R.drawable.qy_lvhuang,
            R.drawable.qy_shu_baihei,
            R.drawable.qy_shu_baihong,
            R.drawable.qy_shu_baihuang,
            R.drawable.qy_shu_bailan,
            R.drawable.qy_shu_honghei,
            R.drawable.qy_shu_honglan,
            R.drawable.qy_shu_huanghei,
            R.drawable.qy_shu_lvhuang,
            R.drawable.qy_fen,
            R.drawable.qy_qianlan,
            R.drawable.qy_yinguang,
    };

    /**
     * Labels "1" to "27", one for each entry of teamLogoResIds at the same index.
     */
    public String[] teamNumbers = new String[]{
            "1","2","3","4","5","6","7","8","9","10",
            "11","12","13","14","15","16","17","18","19","20",
            "21","22","23","24","25","26","27"
    };

    /**
     * Creates the instance on the first call and returns that same object afterwards; nothing here
     * resets it.
     */
    public static AppPrefs getInstance(){
        if(instance == null){
            instance = new AppPrefs();
        }
        return instance;
    }


    /**
     * True only when the given context is the activity last recorded by savePauseInfo and that
     * record is more than 30 minutes old, for example saved at time T and checked at T + 1,800,001
     * ms; any other activity gets false.
     */
    public final boolean isPauseExpired(Context context) {
        SharedPreferences preferences = SkyApplication.instance.getSharedPreferences("pauseInfo", Context.MODE_PRIVATE);
        boolean pauseExpired = false;
        // The stored id is the hashCode the caller passed to savePauseInfo, so callers must save
        // context.hashCode() for this match to work.
        if (context.hashCode() == preferences.getInt("activityId", 0)) {
            // A time of 0 means nothing was saved yet, and the pauseTime > 0 check then keeps the
            // result false.
            long pauseTime = preferences.getLong("time", 0);
            // paused for more than 30 minutes
            if (pauseTime > 0 && System.currentTimeMillis() - pauseTime > 1800000L) {
                pauseExpired = true;
            }
        }
        return pauseExpired;
    }

    /**
     * Reads file teamId, entry teamId; readTeamValue, getPrefString and getStoredString read the
     * very same entry when given the same string, and all return "" if it was never written.
     */
    public String readTeamPref(String teamId) {
        SharedPreferences preference = SkyApplication.instance.getSharedPreferences(teamId, Context.MODE_PRIVATE);
        return preference.getString(teamId, "");
    }

    public String[] getTeamNumbers(){
        return teamNumbers;
    }
    public int[] getTeamLogoResIds(){
        return teamLogoResIds;
    }

    public final String getPrefString(String key) {
        SharedPreferences preference = SkyApplication.instance.getSharedPreferences(key, Context.MODE_PRIVATE);
        return preference.getString(key, "");
    }


    /**
     * Returns "" when no error message was saved.
     */
    public String getErrorMsg() {
        SharedPreferences preference = SkyApplication.instance.getSharedPreferences("errorMsg", Context.MODE_PRIVATE);
        return preference.getString("errorMsg", "");
    }


    /**
     * All teams share one file and each team's text is one entry keyed by its id.
     */
    public final String getFriendCircleContent(String teamId) {
        SharedPreferences preference = SkyApplication.instance.getSharedPreferences("friendCircleContent", Context.MODE_PRIVATE);
        return preference.getString(teamId, "");
    }

    public final String getFriendCircleTitle() {
        SharedPreferences preference = SkyApplication.instance.getSharedPreferences("friendCircleTitle", Context.MODE_PRIVATE);
        return preference.getString("friendCircleTitle", "");
    }

    /**
     * Unlike the other getters, the fallback for a missing key is chosen by the caller.
     */
    public final String getGamePreference(String key, String defaultName) {
        SharedPreferences preference = SkyApplication.instance.getSharedPreferences("gamepreference", Context.MODE_PRIVATE);
        return preference.getString(key, defaultName);
    }

    public String[] getTeamLogoUrls(){
        return teamLogoUrls;
    }

    public String getStoredString(String key) {
        SharedPreferences preference = SkyApplication.instance.getSharedPreferences(key, Context.MODE_PRIVATE);
        return preference.getString(key, "");
    }


    /**
     * Returns -1 when no position has been saved yet.
     */
    public int getPosition() {
        SharedPreferences preference = SkyApplication.instance.getSharedPreferences("position", Context.MODE_PRIVATE);
        return preference.getInt("position", -1);
    }

    public String readTeamValue(String teamId) {
        SharedPreferences preference = SkyApplication.instance.getSharedPreferences(teamId, Context.MODE_PRIVATE);
        return preference.getString(teamId, "");
    }

    /**
     * Uses the same file and entry naming as the string helpers, so one name must not be used both
     * as a flag and for a string value.
     */
    public boolean isFlagSet(String title) {
        SharedPreferences preference = SkyApplication.instance.getSharedPreferences(title, Context.MODE_PRIVATE);
        return preference.getBoolean(title, false);
    }


    /**
     * saveTeamValue, savePrefString and saveStoredString write the same entry for the same string,
     * so the last call wins.
     */
    public void saveTeamPref(String teamId, String pref) {
        SharedPreferences teamPreferences = SkyApplication.instance.getSharedPreferences(teamId, Context.MODE_PRIVATE);
        SharedPreferences.Editor teamEditor = teamPreferences.edit();
        teamEditor.putString(teamId, pref);
        teamEditor.commit();
    }


    public final void savePrefString(String name, String content) {
        SharedPreferences preferences = SkyApplication.instance.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(name, content);
        editor.commit();
    }


    public void saveErrorMsg(String errorMsg) {
        SharedPreferences preferences = SkyApplication.instance.getSharedPreferences("errorMsg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("errorMsg", errorMsg);
        editor.commit();
    }


    /**
     * Only ever stores true; no method here sets a flag back to false.
     */
    public void markFlagSet(String title) {
        SharedPreferences preferences = SkyApplication.instance.getSharedPreferences(title, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(title, true);
        editor.commit();
    }


    public final void saveFriendCircleContent(String content, String teamId) {
        SharedPreferences preferences = SkyApplication.instance.getSharedPreferences("friendCircleContent", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(teamId, content);
        editor.commit();
    }

    public final void saveFriendCircleTitle(String title) {
        SharedPreferences preferences = SkyApplication.instance.getSharedPreferences("friendCircleTitle", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("friendCircleTitle", title);
        editor.commit();
    }

    public final void saveGamePreference(String key, String des) {
        SharedPreferences preferences = SkyApplication.instance.getSharedPreferences("gamepreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, des);
        editor.commit();
    }


    public void saveStoredString(String key, String myComment) {
        SharedPreferences preferences = SkyApplication.instance.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, myComment);
        editor.commit();
    }

    /**
     * Records the caller's id and the current time together in one commit, which isPauseExpired
     * later compares against.
     */
    public final void savePauseInfo(int activityId) {
        SharedPreferences preferences = SkyApplication.instance.getSharedPreferences("pauseInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("activityId", activityId);
        editor.putLong("time", System.currentTimeMillis());
        editor.commit();
    }


    /**
     * Overwrites the single stored position that getPosition reads back.
     */
    public void savePosition(int position) {
        SharedPreferences preferences = SkyApplication.instance.getSharedPreferences("position", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("position", position);
        editor.commit();
    }

    public void saveTeamValue(String teamId, String value) {
        SharedPreferences teamPreferences = SkyApplication.instance.getSharedPreferences(teamId, Context.MODE_PRIVATE);
        SharedPreferences.Editor teamEditor = teamPreferences.edit();
        teamEditor.putString(teamId, value);
        teamEditor.commit();
    }
}
