/*
 * Holds a user's usage counters (used, total and left amounts, plus per-match amounts) together
 * with a user id, a free amount kept as a string and a redirect URL, and passes them between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor share one field
 * order, and CREATOR builds instances by calling that constructor.
 */
package cn.solnoto.match.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveInfo implements Parcelable {
    private int usedAmount;
    private String userId;
    private int totalAmount;
    private int leftAmount;
    private int leftMatchPersonAmount;
    private int usedMatchAmount;
    private int totalMatchAmount;
    /**
     * freeAmount is stored as a String, unlike the int counters, and it travels after
     * serviceRedirectUrl in the Parcel.
     */
    private String freeAmount;
    private String serviceRedirectUrl;

    public LiveInfo() {
    }

    /**
     * The read order differs from the field declaration order: serviceRedirectUrl is read before
     * freeAmount. That is exactly how writeToParcel writes them, so the two methods must be
     * changed together.
     */
    protected LiveInfo(Parcel in) {
        usedAmount = in.readInt();
        userId = in.readString();
        totalAmount = in.readInt();
        leftAmount = in.readInt();
        leftMatchPersonAmount = in.readInt();
        usedMatchAmount = in.readInt();
        totalMatchAmount = in.readInt();
        serviceRedirectUrl = in.readString();
        freeAmount = in.readString();
    }

    /**
     * CREATOR delegates to the Parcel constructor, and newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<LiveInfo> CREATOR = new Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel in) {
            return new LiveInfo(in);
        }

        @Override
        public LiveInfo[] newArray(int size) {
            return new LiveInfo[size];
        }
    };

    public String getFreeAmount() {
        return freeAmount;
    }

    public int getLeftAmount() {
        return leftAmount;
    }

    public int getLeftMatchPersonAmount() {
        return leftMatchPersonAmount;
    }

    public String getServiceRedirectUrl() {
        return serviceRedirectUrl;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public int getTotalMatchAmount() {
        return totalMatchAmount;
    }

    public int getUsedAmount() {
        return usedAmount;
    }

    public int getUsedMatchAmount() {
        return usedMatchAmount;
    }

    public String getUserId() {
        return userId;
    }

    public void setFreeAmount(String freeAmount) {
        this.freeAmount = freeAmount;
    }

    public void setLeftAmount(int leftAmount) {
        this.leftAmount = leftAmount;
    }

    public void setLeftMatchPersonAmount(int leftMatchPersonAmount) {
        this.leftMatchPersonAmount = leftMatchPersonAmount;
    }

    public void setServiceRedirectUrl(String serviceRedirectUrl) {
        this.serviceRedirectUrl = serviceRedirectUrl;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalMatchAmount(int totalMatchAmount) {
        this.totalMatchAmount = totalMatchAmount;
    }

    public void setUsedAmount(int usedAmount) {
        this.usedAmount = usedAmount;
    }

    public void setUsedMatchAmount(int usedMatchAmount) {
        this.usedMatchAmount = usedMatchAmount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(usedAmount);
        dest.writeString(userId);
        dest.writeInt(totalAmount);
        dest.writeInt(leftAmount);
        dest.writeInt(leftMatchPersonAmount);
        dest.writeInt(usedMatchAmount);
        dest.writeInt(totalMatchAmount);
        dest.writeString(serviceRedirectUrl);
        dest.writeString(freeAmount);
    }
}
