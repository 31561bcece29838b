/*
 * Holds one video record as plain mutable fields with getters and setters, and flattens it into an
 * Android Parcel so it can travel between components, for example inside an Intent or Bundle.
 * writeToParcel writes every field in one fixed sequence, and the Parcel constructor reads them
 * back in exactly that sequence. The platform rebuilds an instance through the CREATOR field,
 * which simply delegates to that constructor. The nested game object travels as its own Parcelable
 * inside the same parcel. A field added here must go into both the writer and the reader at the
 * same position, or every later value lands in the wrong field.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No equals or hashCode is defined, so two instances with identical field values still compare
 * unequal, and a parcel round trip yields a distinct object.
 */
public class BMVideoModel implements Parcelable {

    /**
     * String fields start as null and int fields as 0 until a setter or the parcel constructor
     * fills them. Both null strings and zeros survive a parcel round trip unchanged.
     */
    private String summary;
    /**
     * The counters bookmarkCount, likeCount, pvCount and commentCount are plain ints whose setters
     * do no bounds checking, so negative values are stored and parcelled as given.
     */
    private int bookmarkCount;
    private int likeCount;
    private int status;
    private String tag;
    private String url;
    private String id;
    private String subTitle;
    /**
     * duration, gameClockSeconds and fileSize are strings rather than numbers, so they are
     * parcelled as text and any arithmetic on them needs parsing by the caller.
     */
    private String duration;
    private String category;
    private String title;
    private String createUser;
    private String objType;
    private String videoId;
    private String name;
    private String poster;
    private int pvCount;
    private String objId;
    private int commentCount;
    /**
     * Dates are kept as strings in whatever format the setter receives, and nothing here parses or
     * validates them.
     */
    private String updateDate;
    private String createDate;

    private String author;
    private String videoPoster;
    private int position;


    private String filePath;
    private String gameClockSeconds;
    private String fileSize;


    /**
     * Stored as a boolean but parcelled as a single byte, 1 for true and 0 for false.
     */
    private boolean alreadyBookmarked;
    private String tags;
    /**
     * A nested model that is parcelled with writeParcelable. After a round trip it comes back as a
     * separate BMGameInfoModel instance rebuilt through its own Parcelable support, and a null
     * game stays null.
     */
    private BMGameInfoModel game;
    private String teamId;
    private String videoPlayerName;
    private String videoPlayerNumber;
    private boolean isCheck;
    private String MatchInfoTitle;

    private String describe;
    private String taskId;
    private String taskType;
    private String eventType;
    private int order;
    /**
     * height and width default to 0 when never set, and 0 survives parcelling, so any code
     * dividing by either must check for it.
     */
    private int height;
    private int width;

    private String teamName;
    private String adIcon;
    private String titleShort;
    private String titleLong;

    /**
     * Unlike the two boolean flags, this value is an int written with writeInt, so any number set
     * here, not only 0 or 1, is kept across parcelling.
     */
    private int alreadyLike;
    private String shareTitle;

    private String type;

    public String getAdIcon() {
        return adIcon;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public int getAlreadyLike() {
        return alreadyLike;
    }

    public void setAlreadyLike(int alreadyLike) {
        this.alreadyLike = alreadyLike;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getBookmarkCount() {
        return bookmarkCount;
    }

    public void setBookmarkCount(int bookmarkCount) {
        this.bookmarkCount = bookmarkCount;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }


    public BMGameInfoModel getGame() {
        return game;
    }

    public void setGame(BMGameInfoModel game) {
        this.game = game;
    }

    public String getGameClockSeconds() {
        return gameClockSeconds;
    }

    public void setGameClockSeconds(String gameClockSeconds) {
        this.gameClockSeconds = gameClockSeconds;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getMatchInfoTitle() {
        return MatchInfoTitle;
    }

    public void setMatchInfoTitle(String matchInfoTitle) {
        // The field name is capitalised, and the parameter differs only in case, so the assignment
        // works without a this prefix.
        MatchInfoTitle = matchInfoTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public int getPvCount() {
        return pvCount;
    }

    public void setPvCount(int pvCount) {
        this.pvCount = pvCount;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleLong() {
        return titleLong;
    }

    public void setTitleLong(String titleLong) {
        this.titleLong = titleLong;
    }

    public String getTitleShort() {
        return titleShort;
    }

    public void setTitleShort(String titleShort) {
        this.titleShort = titleShort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoPlayerName() {
        return videoPlayerName;
    }

    public void setVideoPlayerName(String videoPlayerName) {
        this.videoPlayerName = videoPlayerName;
    }

    public String getVideoPlayerNumber() {
        return videoPlayerNumber;
    }

    public void setVideoPlayerNumber(String videoPlayerNumber) {
        this.videoPlayerNumber = videoPlayerNumber;
    }

    public String getVideoPoster() {
        return videoPoster;
    }

    public void setVideoPoster(String videoPoster) {
        this.videoPoster = videoPoster;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isAlreadyBookmarked() {
        return alreadyBookmarked;
    }

    public void setAlreadyBookmarked(boolean alreadyBookmarked) {
        this.alreadyBookmarked = alreadyBookmarked;
    }

    /**
     * Returning 0 tells the platform that the flattened data carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * The field and the getter share the name isCheck, so the setter takes a differently named
     * parameter and assigns the field directly.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * The write order here differs from the field declaration order. For example, isCheck and
     * MatchInfoTitle follow teamId and come before videoPlayerName. The Parcel constructor mirrors
     * this exact order, so the two lists must be edited together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.summary);
        dest.writeInt(this.bookmarkCount);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.status);
        dest.writeString(this.tag);
        dest.writeString(this.url);
        dest.writeString(this.id);
        dest.writeString(this.subTitle);
        dest.writeString(this.duration);
        dest.writeString(this.category);
        dest.writeString(this.title);
        dest.writeString(this.createUser);
        dest.writeString(this.objType);
        dest.writeString(this.videoId);
        dest.writeString(this.name);
        dest.writeString(this.poster);
        dest.writeInt(this.pvCount);
        dest.writeString(this.objId);
        dest.writeInt(this.commentCount);
        dest.writeString(this.updateDate);
        dest.writeString(this.createDate);
        dest.writeString(this.author);
        dest.writeString(this.videoPoster);
        dest.writeInt(this.position);
        dest.writeString(this.filePath);
        dest.writeString(this.gameClockSeconds);
        dest.writeString(this.fileSize);
        // The flag is written as one byte, encoded by hand as 1 or 0.
        dest.writeByte(this.alreadyBookmarked ? (byte) 1 : (byte) 0);
        dest.writeString(this.tags);
        // flags is passed through so the nested object is written in the same context as this one,
        // such as a write of a return value.
        dest.writeParcelable(this.game, flags);
        dest.writeString(this.teamId);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeString(this.MatchInfoTitle);
        dest.writeString(this.videoPlayerName);
        dest.writeString(this.videoPlayerNumber);
        dest.writeString(this.describe);
        dest.writeString(this.taskId);
        dest.writeString(this.taskType);
        dest.writeString(this.eventType);
        dest.writeInt(this.order);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeString(this.teamName);
        dest.writeString(this.adIcon);
        dest.writeString(this.titleShort);
        dest.writeString(this.titleLong);
        dest.writeInt(this.alreadyLike);
        dest.writeString(this.shareTitle);
        dest.writeString(this.type);
    }

    /**
     * No-arg constructor for building an instance field by field through setters, with every value
     * at its default.
     */
    public BMVideoModel() {
    }

    /**
     * Reads values in the same sequence writeToParcel wrote them, each read consuming the next
     * slot. One skipped or reordered line shifts every later field and fills them with wrong
     * values rather than raising a clear error.
     */
    public BMVideoModel(Parcel in) {
        this.summary = in.readString();
        this.bookmarkCount = in.readInt();
        this.likeCount = in.readInt();
        this.status = in.readInt();
        this.tag = in.readString();
        this.url = in.readString();
        this.id = in.readString();
        this.subTitle = in.readString();
        this.duration = in.readString();
        this.category = in.readString();
        this.title = in.readString();
        this.createUser = in.readString();
        this.objType = in.readString();
        this.videoId = in.readString();
        this.name = in.readString();
        this.poster = in.readString();
        this.pvCount = in.readInt();
        this.objId = in.readString();
        this.commentCount = in.readInt();
        this.updateDate = in.readString();
        this.createDate = in.readString();
        this.author = in.readString();
        this.videoPoster = in.readString();
        this.position = in.readInt();
        this.filePath = in.readString();
        this.gameClockSeconds = in.readString();
        this.fileSize = in.readString();
        // Any byte other than 0 decodes as true, matching the 1 or 0 written for the flag.
        this.alreadyBookmarked = in.readByte() != 0;
        this.tags = in.readString();
        // The class loader of BMGameInfoModel is supplied so the platform can locate that class
        // and its CREATOR while unmarshalling the nested object.
        this.game = in.readParcelable(BMGameInfoModel.class.getClassLoader());
        this.teamId = in.readString();
        this.isCheck = in.readByte() != 0;
        this.MatchInfoTitle = in.readString();
        this.videoPlayerName = in.readString();
        this.videoPlayerNumber = in.readString();
        this.describe = in.readString();
        this.taskId = in.readString();
        this.taskType = in.readString();
        this.eventType = in.readString();
        this.order = in.readInt();
        this.height = in.readInt();
        this.width = in.readInt();
        this.teamName = in.readString();
        this.adIcon = in.readString();
        this.titleShort = in.readString();
        this.titleLong = in.readString();
        this.alreadyLike = in.readInt();
        this.shareTitle = in.readString();
        this.type = in.readString();
    }

    /**
     * The platform looks up this field by the exact name CREATOR when unparcelling, so it must
     * stay public, static, final and named as it is.
     */
    public static final Creator<BMVideoModel> CREATOR = new Creator<BMVideoModel>() {
        @Override
        public BMVideoModel createFromParcel(Parcel source) {
            return new BMVideoModel(source);
        }

        @Override
        public BMVideoModel[] newArray(int size) {
            return new BMVideoModel[size];
        }
    };
}
