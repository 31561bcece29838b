/*
 * Parcelable data holder for a game's clock state, with plain getters and setters and a Parcel
 * round trip whose write and read orders match each other.
 */
package cn.solnoto.match.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Game clock.
 */
public class Clock implements Parcelable {

    /**
     * Flags such as prepareDone, isOverTime and isPenaltyShootout are ints, not booleans, and
     * default to 0.
     */
    private int prepareDone;
    private String status;
    private int enclosedSeconds;
    private int isOverTime;
    private int isPenaltyShootout;
    private int currentSection;
    /**
     * This is the only long field; it must be written and read with writeLong and readLong, since
     * reading it as an int would split it and misalign every later field.
     */
    private long lastActivateUtcSeconds;

    public Clock() {
    }

    /**
     * Returns the same shared CREATOR instance as the static field.
     */
    public static Creator<Clock> getCREATOR() {
        return CREATOR;
    }

    public int getCurrentSection() {
        return currentSection;
    }

    public int getEnclosedSeconds() {
        return enclosedSeconds;
    }

    public int getIsOverTime() {
        return isOverTime;
    }

    public int getIsPenaltyShootout() {
        return isPenaltyShootout;
    }

    public long getLastActivateUtcSeconds() {
        return lastActivateUtcSeconds;
    }

    public int getPrepareDone() {
        return prepareDone;
    }

    public String getStatus() {
        return status;
    }

    public void setCurrentSection(int currentSection) {
        this.currentSection = currentSection;
    }

    public void setEnclosedSeconds(int enclosedSeconds) {
        this.enclosedSeconds = enclosedSeconds;
    }

    public void setIsOverTime(int isOverTime) {
        this.isOverTime = isOverTime;
    }

    public void setIsPenaltyShootout(int isPenaltyShootout) {
        this.isPenaltyShootout = isPenaltyShootout;
    }

    public void setLastActivateUtcSeconds(long lastActivateUtcSeconds) {
        this.lastActivateUtcSeconds = lastActivateUtcSeconds;
    }

    public void setPrepareDone(int prepareDone) {
        this.prepareDone = prepareDone;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel order differs from declaration order: lastActivateUtcSeconds goes fifth, between
     * isOverTime and isPenaltyShootout, and the constructor follows this order rather than the
     * field list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.prepareDone);
        dest.writeString(this.status);
        dest.writeInt(this.enclosedSeconds);
        dest.writeInt(this.isOverTime);
        dest.writeLong(this.lastActivateUtcSeconds);
        dest.writeInt(this.isPenaltyShootout);
        dest.writeInt(this.currentSection);
    }

    /**
     * Reads in the same order that writeToParcel writes, so any change to one method must be made
     * to the other.
     */
    protected Clock(Parcel in) {
        this.prepareDone = in.readInt();
        this.status = in.readString();
        this.enclosedSeconds = in.readInt();
        this.isOverTime = in.readInt();
        this.lastActivateUtcSeconds = in.readLong();
        this.isPenaltyShootout = in.readInt();
        this.currentSection = in.readInt();
    }

    public static final Creator<Clock> CREATOR = new Creator<Clock>() {
        @Override
        public Clock createFromParcel(Parcel source) {
            return new Clock(source);
        }

        @Override
        public Clock[] newArray(int size) {
            return new Clock[size];
        }
    };
}
