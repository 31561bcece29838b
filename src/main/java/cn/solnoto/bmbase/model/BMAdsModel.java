/*
 * Carries one ad placement record, together with the ad entries placed in it, and lets Android
 * pass the whole group through a Parcel. The parcel layout is seventeen scalar fields, then six
 * nested BMAdInfoModel slots, then the banner list. writeToParcel sets that order, and the Parcel
 * constructor and readFromParcel read it back the same way. CREATOR builds instances through the
 * constructor, and nested entries are rebuilt by BMAdInfoModel's own parcel code, so a layout
 * change there also changes what these reads consume.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BMAdsModel implements Parcelable {
    private int status;
    private String position;
    private String endDate;
    private String aoId;
    private String type;
    private String beginDate;
    private String updateDate;
    private String url;
    private String id;
    private String title;
    private String linkId;
    private String createUser;
    private String poster;
    /**
     * seq and status are the only int fields among the scalars, and they are written with writeInt
     * in the first and fourteenth positions; reading either with the wrong type would shift every
     * later value.
     */
    private int seq;
    private String createDate;
    private String updateUser;
    private String imgUrl;
    /**
     * Six single ad slots, each a BMAdInfoModel, are written one at a time with writeParcelable.
     * Their order, rowZero, rowOneColumnOne, rowOneColumnTwo, rowTwo, rowThree and pop, must be
     * the same in the writer and in both readers.
     */
    private BMAdInfoModel rowZero;
    private BMAdInfoModel rowOneColumnOne;
    private BMAdInfoModel rowOneColumnTwo;
    private BMAdInfoModel rowTwo;
    private BMAdInfoModel rowThree;
    private BMAdInfoModel pop;
    /**
     * Banner entries are written with writeTypedList and read back with createTypedArrayList
     * through BMAdInfoModel.CREATOR, so each element goes through BMAdInfoModel's own parcel code.
     * The list comes last on both sides, and any new field must go in the same place in the writer
     * and in both readers.
     */
    private List<BMAdInfoModel> banner;

    public BMAdsModel() {
    }

    public String getAoId() {
        return aoId;
    }

    public List<BMAdInfoModel> getBanner() {
        return banner;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkId() {
        return linkId;
    }

    public BMAdInfoModel getPop() {
        return pop;
    }

    public String getPosition() {
        return position;
    }

    public String getPoster() {
        return poster;
    }

    public BMAdInfoModel getRowOneColumnOne() {
        return rowOneColumnOne;
    }

    public BMAdInfoModel getRowOneColumnTwo() {
        return rowOneColumnTwo;
    }

    public BMAdInfoModel getRowThree() {
        return rowThree;
    }

    public BMAdInfoModel getRowTwo() {
        return rowTwo;
    }

    public BMAdInfoModel getRowZero() {
        return rowZero;
    }

    public int getSeq() {
        return seq;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Refills an existing instance with exactly the reads of the Parcel constructor, and the two
     * must stay identical because the parcel carries no field names. For example, dropping the
     * read of aoId would put the type value into aoId and shift each later string by one.
     */
    public void readFromParcel(Parcel source) {
        this.status = source.readInt();
        this.position = source.readString();
        this.endDate = source.readString();
        this.aoId = source.readString();
        this.type = source.readString();
        this.beginDate = source.readString();
        this.updateDate = source.readString();
        this.url = source.readString();
        this.id = source.readString();
        this.title = source.readString();
        this.linkId = source.readString();
        this.createUser = source.readString();
        this.poster = source.readString();
        this.seq = source.readInt();
        this.createDate = source.readString();
        this.updateUser = source.readString();
        this.imgUrl = source.readString();
        // Passes BMAdInfoModel's class loader so the nested object can be found and created. Each
        // slot read consumes exactly what writeParcelable wrote for that slot.
        this.rowZero = source.readParcelable(BMAdInfoModel.class.getClassLoader());
        this.rowOneColumnOne = source.readParcelable(BMAdInfoModel.class.getClassLoader());
        this.rowOneColumnTwo = source.readParcelable(BMAdInfoModel.class.getClassLoader());
        this.rowTwo = source.readParcelable(BMAdInfoModel.class.getClassLoader());
        this.rowThree = source.readParcelable(BMAdInfoModel.class.getClassLoader());
        this.pop = source.readParcelable(BMAdInfoModel.class.getClassLoader());
        this.banner = source.createTypedArrayList(BMAdInfoModel.CREATOR);
    }

    public void setAoId(String aoId) {
        this.aoId = aoId;
    }

    public void setBanner(List<BMAdInfoModel> banner) {
        this.banner = banner;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setPop(BMAdInfoModel pop) {
        this.pop = pop;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setRowOneColumnOne(BMAdInfoModel rowOneColumnOne) {
        this.rowOneColumnOne = rowOneColumnOne;
    }

    public void setRowOneColumnTwo(BMAdInfoModel rowOneColumnTwo) {
        this.rowOneColumnTwo = rowOneColumnTwo;
    }

    public void setRowThree(BMAdInfoModel rowThree) {
        this.rowThree = rowThree;
    }

    public void setRowTwo(BMAdInfoModel rowTwo) {
        this.rowTwo = rowTwo;
    }

    public void setRowZero(BMAdInfoModel rowZero) {
        this.rowZero = rowZero;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds special contents such as a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.position);
        dest.writeString(this.endDate);
        dest.writeString(this.aoId);
        dest.writeString(this.type);
        dest.writeString(this.beginDate);
        dest.writeString(this.updateDate);
        dest.writeString(this.url);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.linkId);
        dest.writeString(this.createUser);
        dest.writeString(this.poster);
        dest.writeInt(this.seq);
        dest.writeString(this.createDate);
        dest.writeString(this.updateUser);
        dest.writeString(this.imgUrl);
        // The slots are written after imgUrl and before the banner list, so moving them requires
        // the same move in both readers.
        dest.writeParcelable(this.rowZero, flags);
        dest.writeParcelable(this.rowOneColumnOne, flags);
        dest.writeParcelable(this.rowOneColumnTwo, flags);
        dest.writeParcelable(this.rowTwo, flags);
        dest.writeParcelable(this.rowThree, flags);
        dest.writeParcelable(this.pop, flags);
        dest.writeTypedList(this.banner);
    }

    /**
     * Builds a new instance for CREATOR by reading the layout that writeToParcel produced; its
     * body matches readFromParcel line for line.
     */
    public BMAdsModel(Parcel in) {
        this.status = in.readInt();
        this.position = in.readString();
        this.endDate = in.readString();
        this.aoId = in.readString();
        this.type = in.readString();
        this.beginDate = in.readString();
        this.updateDate = in.readString();
        this.url = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        this.linkId = in.readString();
        this.createUser = in.readString();
        this.poster = in.readString();
        this.seq = in.readInt();
        this.createDate = in.readString();
        this.updateUser = in.readString();
        this.imgUrl = in.readString();
        this.rowZero = in.readParcelable(BMAdInfoModel.class.getClassLoader());
        this.rowOneColumnOne = in.readParcelable(BMAdInfoModel.class.getClassLoader());
        this.rowOneColumnTwo = in.readParcelable(BMAdInfoModel.class.getClassLoader());
        this.rowTwo = in.readParcelable(BMAdInfoModel.class.getClassLoader());
        this.rowThree = in.readParcelable(BMAdInfoModel.class.getClassLoader());
        this.pop = in.readParcelable(BMAdInfoModel.class.getClassLoader());
        this.banner = in.createTypedArrayList(BMAdInfoModel.CREATOR);
    }

    public static final Creator<BMAdsModel> CREATOR = new Creator<BMAdsModel>() {
        @Override
        public BMAdsModel createFromParcel(Parcel source) {
            return new BMAdsModel(source);
        }

        @Override
        public BMAdsModel[] newArray(int size) {
            return new BMAdsModel[size];
        }
    };
}
