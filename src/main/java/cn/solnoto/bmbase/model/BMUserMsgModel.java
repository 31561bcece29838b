/*
 * Carries one comment, reply or like notification as a plain bean of getters and setters. It
 * records who sent it, the object it refers to, its read state and unread counts. The sender is
 * kept both as a userId string and as an embedded BMUser in userInfo. Unlike BMUser, it implements
 * neither Parcelable nor Serializable, so it cannot be put into a Parcel or Bundle as a whole.
 */
package cn.solnoto.bmbase.model;

public class BMUserMsgModel {
	private String id;//评论/点赞id
	private String createDate;//创建时间
	private String updateDate;//更新时间
	private String createUser;//创建人
	private String updateUser;//更新人
	private String userId;
	/**
	 * The sender as a full BMUser; getUserInfo returns this same instance, so edits made through
	 * it change the user held by this message.
	 */
	private BMUser userInfo;
	private String objId;//视频评论/点赞的部分id
	private String objType;//视频评论/点赞的部分type
	private String objDate;//视频评论/点赞的部分updateDate
	private String objContent;//视频评论/点赞的部分content
	/**
	 * Held as a String even though the listed kinds are numbers, so checks must compare string
	 * values such as "5", not ints.
	 */
	private String type;//（1.站内回复，2.广场回复，3.赛程评论，4.视频评论，5.点赞）
	private int status;//评论/点赞状态
	/**
	 * Numeric timestamp kept beside the string createDate; each is set on its own, and nothing
	 * here keeps the two in agreement.
	 */
	private long createTime;//时间戳
	/**
	 * Primitive boolean, so a message counts as unread (false) until setAlreadyRead(true) is
	 * called.
	 */
	private boolean alreadyRead;//是否已读
	private String teamId;
	private String videoId;//视频ID
	private String videoUrl;//视频URL
	/**
	 * unReadMsgCount and sxCount are plain ints that start at 0; this class only stores them and
	 * never derives them from alreadyRead.
	 */
	private int unReadMsgCount;//未读消息个数
	private int sxCount;//外联消息个数
	
	private String forumCategoryId;//版块（如果版块对应Id不空，则为广场社区消息）
	private int isTopic;//版块（当forumCategoryId不为空的时候）
	
	private int anonymous;
	private String realTopicId;
	private String marketType;
	private String topicId;
	private String topicContent;
	private boolean isFeed;
	
	public int getAnonymous() {
		return anonymous;
	}
	public String getCreateDate() {
		return createDate;
	}
	public long getCreateTime() {
		return createTime;
	}
	public String getCreateUser() {
		return createUser;
	}
	public String getForumCategoryId() {
		return forumCategoryId;
	}
	public String getId() {
		return id;
	}
	public int getIsTopic() {
		return isTopic;
	}
	public String getMarketType() {
		return marketType;
	}
	public String getObjContent() {
		return objContent;
	}
	public String getObjDate() {
		return objDate;
	}
	public String getObjId() {
		return objId;
	}
	public String getObjType() {
		return objType;
	}
	public String getRealTopicId() {
		return realTopicId;
	}
	public int getStatus() {
		return status;
	}
	public int getSxCount() {
		return sxCount;
	}
	public String getTeamId() {
		return teamId;
	}
	public String getTopicContent() {
		return topicContent;
	}
	public String getTopicId() {
		return topicId;
	}
	public String getType() {
		return type;
	}
	public int getUnReadMsgCount() {
		return unReadMsgCount;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public String getUpdateUser() {
		return updateUser;
	}
	public String getUserId() {
		return userId;
	}
	/**
	 * Returns the stored BMUser directly, or null when setUserInfo was never called.
	 */
	public BMUser getUserInfo() {
		return userInfo;
	}
	public String getVideoId() {
		return videoId;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public boolean isAlreadyRead() {
		return alreadyRead;
	}
	public boolean isFeed() {
		return isFeed;
	}
	public void setAlreadyRead(boolean alreadyRead) {
		this.alreadyRead = alreadyRead;
	}
	public void setAnonymous(int anonymous) {
		this.anonymous = anonymous;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public void setForumCategoryId(String forumCategoryId) {
		this.forumCategoryId = forumCategoryId;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsFeed(boolean isFeed) {
		this.isFeed = isFeed;
	}
	public void setIsTopic(int isTopic) {
		this.isTopic = isTopic;
	}
	public void setMarketType(String marketType) {
		this.marketType = marketType;
	}
	public void setObjContent(String objContent) {
		this.objContent = objContent;
	}
	public void setObjDate(String objDate) {
		this.objDate = objDate;
	}
	public void setObjId(String objId) {
		this.objId = objId;
	}
	public void setObjType(String objType) {
		this.objType = objType;
	}
	public void setRealTopicId(String realTopicId) {
		this.realTopicId = realTopicId;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setSxCount(int sxCount) {
		this.sxCount = sxCount;
	}
	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUnReadMsgCount(int unReadMsgCount) {
		this.unReadMsgCount = unReadMsgCount;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserInfo(BMUser userInfo) {
		this.userInfo = userInfo;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	
}
