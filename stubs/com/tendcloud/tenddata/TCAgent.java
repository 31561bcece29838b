/*
 * Plain stand-in for the TalkingData analytics SDK (a vendor jar that the registry doesn't serve):
 * the app starts it and asks it to report crashes; nothing is collected or sent here.
 */
package com.tendcloud.tenddata;

import android.content.Context;

public final class TCAgent {

    private TCAgent() {
    }

    public static void init(Context context) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }
}
