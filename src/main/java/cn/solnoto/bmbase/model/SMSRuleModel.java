/*
 * Stateless Parcelable, so it can travel in an Intent or Bundle inside a team model: nothing is
 * written or read, and CREATOR makes empty instances.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A team's SMS notice rule (BMTeamInfoModel.smsRule); it carries no field that the app reads.
 */
public class SMSRuleModel implements Parcelable {

    public SMSRuleModel() {
    }

    protected SMSRuleModel(Parcel in) {
    }

    /**
     * Paired with the Parcel constructor: a field added later must be written here and read there
     * in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SMSRuleModel> CREATOR = new Parcelable.Creator<SMSRuleModel>() {
        @Override
        public SMSRuleModel createFromParcel(Parcel in) {
            return new SMSRuleModel(in);
        }

        @Override
        public SMSRuleModel[] newArray(int size) {
            return new SMSRuleModel[size];
        }
    };
}
