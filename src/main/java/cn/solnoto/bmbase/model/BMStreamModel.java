/*
 * Holds the data of one stream entry as a mutable bean and lets Android pass it between components
 * as a Parcelable. writeToParcel and the Parcel constructor walk all sixteen fields in one fixed
 * order, and the nested segment list goes through BMSegmentsModel.CREATOR. Any field that is added
 * or moved must change in both methods the same way, because a Parcel is read back by position,
 * not by name.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BMStreamModel implements Parcelable {
    private int streamStatus;//流状态
    private String streamUrlMp4;//mp4观看地址
    private String poster;//封面地址
    private String streamType;//流类型
    private int seq;//直播顺序
    private String streamUrlHls;//HLS观看地址
    private String streamKey;//推流key
    private String streamUrlRtmp;//rtmp推流地址
    private String streamLabel;//直播源名称
    /**
     * Client-side selection flag, parcelled as a single byte: 1 for true and 0 for false.
     */
    private boolean isChoose;//是否被选中

    /**
     * Kept as an int, not a boolean. The value passes through the parcel unchanged, so what
     * particular numbers mean is up to the callers.
     */
    private int editable;//是否可编辑
    private int defaultStream;//是否为默认流
    private int defaultAudioVolume;//音量比例
    private String streamHub;//直播hub
    private String videoId;
    /**
     * Stays null until setSegments or the Parcel constructor assigns it. A null list survives
     * parcelling as null because writeTypedList records it as absent.
     */
    private List<BMSegmentsModel> segments;

    /**
     * Leaves every int at 0, isChoose false and all references null until setters fill them.
     */
    public BMStreamModel() {
    }

    public int getDefaultAudioVolume() {
        return defaultAudioVolume;
    }

    public int getDefaultStream() {
        return defaultStream;
    }

    public int getEditable() {
        return editable;
    }

    public String getPoster() {
        return poster;
    }

    public List<BMSegmentsModel> getSegments() {
        return segments;
    }

    public int getSeq() {
        return seq;
    }

    public String getStreamHub() {
        return streamHub;
    }

    public String getStreamKey() {
        return streamKey;
    }

    public String getStreamLabel() {
        return streamLabel;
    }

    public int getStreamStatus() {
        return streamStatus;
    }

    public String getStreamType() {
        return streamType;
    }

    public String getStreamUrlHls() {
        return streamUrlHls;
    }

    public String getStreamUrlMp4() {
        return streamUrlMp4;
    }

    public String getStreamUrlRtmp() {
        return streamUrlRtmp;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setDefaultAudioVolume(int defaultAudioVolume) {
        this.defaultAudioVolume = defaultAudioVolume;
    }

    public void setDefaultStream(int defaultStream) {
        this.defaultStream = defaultStream;
    }

    public void setEditable(int editable) {
        this.editable = editable;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up here.
     */
    public void setSegments(List<BMSegmentsModel> segments) {
        this.segments = segments;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setStreamHub(String streamHub) {
        this.streamHub = streamHub;
    }

    public void setStreamKey(String streamKey) {
        this.streamKey = streamKey;
    }

    public void setStreamLabel(String streamLabel) {
        this.streamLabel = streamLabel;
    }

    public void setStreamStatus(int streamStatus) {
        this.streamStatus = streamStatus;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public void setStreamUrlHls(String streamUrlHls) {
        this.streamUrlHls = streamUrlHls;
    }

    public void setStreamUrlMp4(String streamUrlMp4) {
        this.streamUrlMp4 = streamUrlMp4;
    }

    public void setStreamUrlRtmp(String streamUrlRtmp) {
        this.streamUrlRtmp = streamUrlRtmp;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor that would need the
        // CONTENTS_FILE_DESCRIPTOR flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. The Parcel constructor must read the same types in
        // exactly this sequence, or every later field is read from the wrong offset.
        dest.writeInt(this.streamStatus);
        dest.writeString(this.streamUrlMp4);
        dest.writeString(this.poster);
        dest.writeString(this.streamType);
        dest.writeInt(this.seq);
        dest.writeString(this.streamUrlHls);
        dest.writeString(this.streamKey);
        dest.writeString(this.streamUrlRtmp);
        dest.writeString(this.streamLabel);
        // The flag is written as one byte, 1 or 0, and the constructor reads any nonzero byte back
        // as true.
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
        dest.writeInt(this.editable);
        dest.writeInt(this.defaultStream);
        dest.writeInt(this.defaultAudioVolume);
        dest.writeString(this.streamHub);
        dest.writeString(this.videoId);
        // The list goes last, as typed entries, and each element is written by BMSegmentsModel's
        // own writeToParcel.
        dest.writeTypedList(this.segments);
    }

    /**
     * Android needs this to rebuild instances from a Parcel, so the field must stay public, static
     * and named CREATOR.
     */
    public static final Creator<BMStreamModel> CREATOR = new Creator<BMStreamModel>() {
        @Override
        public BMStreamModel createFromParcel(Parcel source) {
            return new BMStreamModel(source);
        }

        @Override
        public BMStreamModel[] newArray(int size) {
            return new BMStreamModel[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel wrote them, so the parcel must come from
     * that method and be positioned at the start of this object's data.
     */
    public BMStreamModel(Parcel in) {
        this.streamStatus = in.readInt();
        this.streamUrlMp4 = in.readString();
        this.poster = in.readString();
        this.streamType = in.readString();
        this.seq = in.readInt();
        this.streamUrlHls = in.readString();
        this.streamKey = in.readString();
        this.streamUrlRtmp = in.readString();
        this.streamLabel = in.readString();
        this.isChoose = in.readByte() != 0;
        this.editable = in.readInt();
        this.defaultStream = in.readInt();
        this.defaultAudioVolume = in.readInt();
        this.streamHub = in.readString();
        this.videoId = in.readString();
        // Returns null when a null list was written; otherwise it builds a new ArrayList with
        // BMSegmentsModel.CREATOR.
        this.segments = in.createTypedArrayList(BMSegmentsModel.CREATOR);
    }
}
