/*
 * Describes one sponsor entry with identity, text, logo, a sequence number, a selection flag,
 * money amounts and a type, and makes it Parcelable for transfer between Android components.
 * writeToParcel puts the fields into the Parcel and the Parcel constructor takes them out, both in
 * one fixed order. Any field that is added or moved must change in both places, or every later
 * field is read misaligned. CREATOR hands incoming Parcels to that constructor.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BMSponsor implements Parcelable {
    private String id;
    private String content;
    private String title;
    private int seq;
    private String logoImg;
    /**
     * Selection state, exposed through isChecked and setChecked and carried across the Parcel as a
     * single byte.
     */
    private boolean isChecked;
    private double amount;
    private double inCome;
    private String sponsorId;
    private String name;
    private int type;

    public double getAmount() {
        return amount;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public double getInCome() {
        return inCome;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public String getName() {
        return name;
    }

    public int getSeq() {
        return seq;
    }

    public String getSponsorId() {
        return sponsorId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInCome(double inCome) {
        this.inCome = inCome;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSponsorId(String sponsorId) {
        this.sponsorId = sponsorId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Integer overload of setAmount; the int widens to double on assignment, so setAmount(5)
     * stores 5.0 just as setAmount(5.0) does.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeString(this.title);
        dest.writeInt(this.seq);
        dest.writeString(this.logoImg);
        // The flag is stored as byte 1 for true and 0 for false, and the constructor reads any
        // nonzero byte back as true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.amount);
        dest.writeDouble(this.inCome);
        dest.writeString(this.sponsorId);
        dest.writeString(this.name);
        dest.writeInt(this.type);
    }

    public BMSponsor() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: id, content, title, seq,
     * logoImg, the checked byte, amount, inCome, sponsorId, name, type.
     */
    public BMSponsor(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.title = in.readString();
        this.seq = in.readInt();
        this.logoImg = in.readString();
        this.isChecked = in.readByte() != 0;
        this.amount = in.readDouble();
        this.inCome = in.readDouble();
        this.sponsorId = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<BMSponsor> CREATOR = new Parcelable.Creator<BMSponsor>() {
        @Override
        public BMSponsor createFromParcel(Parcel source) {
            return new BMSponsor(source);
        }

        @Override
        public BMSponsor[] newArray(int size) {
            return new BMSponsor[size];
        }
    };
}
