/*
 * Parcelable data holder for one news entry: plain getters and setters over string and int fields,
 * plus the code that lets Android flatten an instance into a Parcel and rebuild it. writeToParcel
 * writes all 22 fields in a fixed sequence and the News(Parcel) constructor reads them back in
 * that same sequence, using writeInt/readInt for the five int fields and writeString/readString
 * for the rest. CREATOR is how the framework reaches that constructor. Because a Parcel carries no
 * field names, the write list and the read list must stay in step.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

public class News implements Parcelable {
    private String id;
    private String title;
    private String poster;
    private int isRecommend;
    private String publishDate;
    private String source;
    private String matchId;
    private String fromUrl;
    private String tags;
    private String sourceUrl;
    private String fromSite;
    private String content;
    private String createUser;
    private String subTitle;
    private String createDate;
    private int status;
    private String reason;
    private String summary;
    private String image;
    private int contribute;
    private int auditStatus;
    private int topicCount;

    /**
     * No-argument constructor for building an instance field by field with the setters; every
     * string starts null and every int starts 0.
     */
    public News() {
    }
    public int getAuditStatus() {
        return auditStatus;
    }

    public String getContent() {
        return content;
    }

    public int getContribute() {
        return contribute;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getFromSite() {
        return fromSite;
    }

    public String getFromUrl() {
        return fromUrl;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getPoster() {
        return poster;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getReason() {
        return reason;
    }

    public String getSource() {
        return source;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContribute(int contribute) {
        this.contribute = contribute;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setFromSite(String fromSite) {
        this.fromSite = fromSite;
    }

    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }



    /**
     * The Parcelable contract requires a public static field with exactly this name; the framework
     * uses it to rebuild single News objects and arrays of them.
     */
    public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
        public News createFromParcel(Parcel source) {
            return new News(source);
        }

        // Returns an array of the requested size with every slot null; the framework fills it in
        // afterwards.
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the flattened form contains no file descriptors, which holds here because only
        // strings and ints are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order below is the wire format: a field added, removed or moved here must be changed
        // at the same position in News(Parcel), or that read and every later one pick up data
        // meant for a different field. For example, moving writeInt(status) ahead of createDate
        // would make the constructor's readString for createDate land on the int slot.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.poster);
        dest.writeInt(this.isRecommend);
        dest.writeString(this.publishDate);
        dest.writeString(this.source);
        dest.writeString(this.matchId);
        dest.writeString(this.fromUrl);
        dest.writeString(this.tags);
        dest.writeString(this.sourceUrl);
        dest.writeString(this.fromSite);
        dest.writeString(this.content);
        dest.writeString(this.createUser);
        dest.writeString(this.subTitle);
        dest.writeString(this.createDate);
        // status is the second int in the stream, sitting between createDate and reason; the
        // reader must call readInt at exactly this point.
        dest.writeInt(this.status);
        dest.writeString(this.reason);
        dest.writeString(this.summary);
        dest.writeString(this.image);
        // The stream ends with three ints, contribute, auditStatus and topicCount, in this order.
        dest.writeInt(this.contribute);
        dest.writeInt(this.auditStatus);
        dest.writeInt(this.topicCount);
    }

    /**
     * Rebuilds a News by reading values in exactly the order writeToParcel wrote them; a string
     * written as null is read back as null, so null fields survive the round trip.
     */
    public News(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.poster = in.readString();
        this.isRecommend = in.readInt();
        this.publishDate = in.readString();
        this.source = in.readString();
        this.matchId = in.readString();
        this.fromUrl = in.readString();
        this.tags = in.readString();
        this.sourceUrl = in.readString();
        this.fromSite = in.readString();
        this.content = in.readString();
        this.createUser = in.readString();
        this.subTitle = in.readString();
        this.createDate = in.readString();
        this.status = in.readInt();
        this.reason = in.readString();
        this.summary = in.readString();
        this.image = in.readString();
        this.contribute = in.readInt();
        this.auditStatus = in.readInt();
        this.topicCount = in.readInt();
    }
}
