/*
 * Keeps seven push on/off switches cached in memory and mirrored in the "pushsetting" preferences
 * file. The constructor loads all seven once, getters return only the cached fields, and each
 * setter updates its field and the stored entry together. A getter therefore shows what this
 * object loaded at construction plus any changes made through its own setters. getInstance hands
 * out one shared object; the constructor is also public, and a separately built object keeps its
 * own cache.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.SkyApplication;

public class PushSettings {

    private static PushSettings instance;
    private boolean teamPush;
    private boolean matchPush;
    private boolean sysPush;
    private boolean orderPush;
    private boolean myPush;
    private boolean chatPush;
    private boolean groupPush;

    /**
     * Loading here means the values are read once, when the object is created, and never again by
     * this object.
     */
    public PushSettings() {
        loadSettings();
    }

    public static PushSettings getInstance() {
        if (null == instance) {
            instance = new PushSettings();
        }
        return instance;
    }

    /**
     * A switch that has never been saved reads as true, so all push types start switched on.
     */
    private void loadSettings() {
        SharedPreferences preferences = SkyApplication.instance.getSharedPreferences("pushsetting", Context.MODE_PRIVATE);
        teamPush = preferences.getBoolean("teamPush", true);
        matchPush = preferences.getBoolean("matchPush", true);
        sysPush = preferences.getBoolean("sysPush", true);
        orderPush = preferences.getBoolean("orderPush", true);
        myPush = preferences.getBoolean("myPush", true);
        chatPush = preferences.getBoolean("chatPush", true);
        groupPush = preferences.getBoolean("groupPush", true);
    }

    /**
     * Returns the cached value only and does not read the file again.
     */
    public boolean getChatPush() {
        return chatPush;
    }

    public boolean getGroupPush() {
        return groupPush;
    }

    public boolean getMatchPush() {
        return matchPush;
    }

    public boolean getMyPush() {
        return myPush;
    }

    public boolean getOrderPush() {
        return orderPush;
    }

    public boolean getSysPush() {
        return sysPush;
    }

    public boolean getTeamPush() {
        return teamPush;
    }

    /**
     * The field is set before the commit, so this object reports the new value even if the disk
     * write fails.
     */
    public final void setChatPush(boolean isPush) {
        SharedPreferences preferences = SkyApplication.instance.getSharedPreferences("pushsetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        this.chatPush = isPush;
        editor.putBoolean("chatPush", isPush);
        editor.commit();
    }

    public final void setGroupPush(boolean isPush) {
        SharedPreferences preferences = SkyApplication.instance.getSharedPreferences("pushsetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        this.groupPush = isPush;
        editor.putBoolean("groupPush", isPush);
        editor.commit();
    }

    public final void setMatchPush(boolean isPush) {
        SharedPreferences preferences = SkyApplication.instance.getSharedPreferences("pushsetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        this.matchPush = isPush;
        editor.putBoolean("matchPush", isPush);
        editor.commit();
    }

    public final void setMyPush(boolean isPush) {
        SharedPreferences preferences = SkyApplication.instance.getSharedPreferences("pushsetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        this.myPush = isPush;
        editor.putBoolean("myPush", isPush);
        editor.commit();
    }

    public final void setOrderPush(boolean isPush) {
        SharedPreferences preferences = SkyApplication.instance.getSharedPreferences("pushsetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        this.orderPush = isPush;
        editor.putBoolean("orderPush", isPush);
        editor.commit();
    }

    public final void setSysPush(boolean isPush) {
        SharedPreferences preferences = SkyApplication.instance.getSharedPreferences("pushsetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        this.sysPush = isPush;
        editor.putBoolean("sysPush", isPush);
        editor.commit();
    }

    public final void setTeamPush(boolean isPush) {
        SharedPreferences preferences = SkyApplication.instance.getSharedPreferences("pushsetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        this.teamPush = isPush;
        editor.putBoolean("teamPush", isPush);
        editor.commit();
    }
}
