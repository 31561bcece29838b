/*
 * Holds one article record as plain fields with get and set methods that contain no logic. Every
 * date, including publishDate, createDate and updateDate, is kept as a String with no parsing or
 * format check, so its form is whatever the caller sets. The counters and seq start at 0 and
 * accept any int, negatives included.
 */
package cn.solnoto.bmbase.model;

public class Article {
	private String id;

	private String title;

	private String subTitle;

	private String summary;

	private String content;

	private String source;

	private String poster;

	private String fromSite;

	/**
	 * fromUrl, externalUrl and sourceUrl are stored as raw strings; none is validated or
	 * normalized, and each stays null until set.
	 */
	private String fromUrl;

	/**
	 * playerId and leagueId hold String ids of other records; nothing here checks that they refer
	 * to existing ones.
	 */
	private String playerId;

	private String leagueId;

	private String externalUrl;

	private String sourceUrl;

	private String publishUser;

	private String publishDate;

	/**
	 * viewCount, likeCount and topicCount are plain ints that no method here increments; the
	 * caller computes each count and sets the whole value.
	 */
	private int viewCount;

	private int likeCount;

	private int topicCount;

	/**
	 * seq is only stored; this class defines no comparison or sort that uses it.
	 */
	private int seq;

	/**
	 * status is an int with no range check and no named constants here, so its meaning is fixed by
	 * the code that reads and writes it.
	 */
	private int status;

	private String createUser;

	private String createDate;

	private String updateUser;

	private String updateDate;

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getCreateUser() {
		return createUser;
	}

	public String getExternalUrl() {
		return externalUrl;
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

	public String getLeagueId() {
		return leagueId;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getPoster() {
		return poster;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getPublishUser() {
		return publishUser;
	}

	public int getSeq() {
		return seq;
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

	public String getTitle() {
		return title;
	}

	public int getTopicCount() {
		return topicCount;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public String getUpdateUser() {
		return updateUser;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public void setExternalUrl(String externalUrl) {
		this.externalUrl = externalUrl;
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

	public void setLeagueId(String leagueId) {
		this.leagueId = leagueId;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public void setPublishUser(String publishUser) {
		this.publishUser = publishUser;
	}

	public void setSeq(int seq) {
		this.seq = seq;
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

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopicCount(int topicCount) {
		this.topicCount = topicCount;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}


}
