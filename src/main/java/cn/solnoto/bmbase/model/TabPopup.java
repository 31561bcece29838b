/*
 * Parcelable holder for one popup entry: an int id and status plus three strings (tabId, poster,
 * deeplink), with getters and setters that only read or assign. writeToParcel writes the two ints
 * first and then the three strings, which is not the declaration order, and TabPopup(Parcel) reads
 * them back in that same write order.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TabPopup implements Parcelable {

    private int id;

    /**
     * 弹窗和库标签关联的标签id
     */
    private String tabId;

    /**
     * 海报URL
     */
    private String poster;

    /**
     * Deeplink连接
     */
    private String deeplink;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }


    /**
     * 状态
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Leaves id and status at 0 and the three strings null until setters run.
     */
    public TabPopup(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence id, status, tabId, poster, deeplink is the layout the Parcel constructor
        // relies on; status goes second even though it is declared last.
        dest.writeInt(this.id);
        dest.writeInt(this.status);
        dest.writeString(this.tabId);
        dest.writeString(this.poster);
        dest.writeString(this.deeplink);
    }

    /**
     * Must read ints before strings in the write order; reading tabId before status would misalign
     * every field after it.
     */
    public TabPopup(Parcel in) {
        this.id = in.readInt();
        this.status = in.readInt();
        this.tabId = in.readString();
        this.poster = in.readString();
        this.deeplink = in.readString();
    }

    public static final Parcelable.Creator<TabPopup> CREATOR = new Parcelable.Creator<TabPopup>() {
        @Override
        public TabPopup createFromParcel(Parcel source) {
            return new TabPopup(source);
        }

        @Override
        public TabPopup[] newArray(int size) {
            return new TabPopup[size];
        }
    };
}
