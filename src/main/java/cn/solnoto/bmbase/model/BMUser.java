/*
 * Holds one user's profile, team statistics, verification flags and billing data as a plain bean,
 * and lets Android pass it between components by flattening it into a Parcel. writeToParcel writes
 * every field in one fixed sequence. Both the Parcel constructor (reached through CREATOR) and
 * readFromParcel read the fields back in exactly that sequence, because a Parcel stores bare
 * values with no field names. The ad model travels as a nested Parcelable, while the logins and
 * device-token lists go through the Parcel's generic list encoding.
 */
package cn.solnoto.bmbase.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BMUser implements Parcelable {
	/**
	 * Separate from userId below; the two are written, read and set independently, so filling one
	 * never fills the other.
	 */
	private String id;  
	private String position;  //位置
	private String nickName;  //昵称
	private String gender;  //性别
	private String profile;  //签名
	private String avatar;  //头像
	private String profileThumb;  //头像缩略图
	private String bmBirthday;  //生日
	/**
	 * Nested Parcelable that may be null; writeParcelable and readParcelable carry a null as a
	 * null marker, so it comes back as null.
	 */
	private BMAdsModel ad;  //附加的广告
	private String location;  //省份
	private int loyaltyPoints;  //积分
	private String mobile;  //电话号码
	private String contactNumber;  //联系电话
	private String city;  //城市
	private String role;  //球员在球队担任的角色
	private String number;  //球衣号码
	/**
	 * Like every int field here, it stays 0 when never set, so 0 can mean either unset or a real
	 * zero.
	 */
	private int needBindMobile;  //是否需要绑定手机号码
	private String high;  //身高
	private String tag;  //标签（多个），用，隔开
	private String weight;  //体重
	private String IDCardNumber;  //身份证号码
	private String IDCardPhotoA;  //身份证正面照
	private String IDCardPhotoB;  //身份证背面照
	private String bmEmail;
	private String bmTrueName;
	private String photo;  //倾力照
	private String remark;  //备注
	private String type;  //用户类型
	private int status;  //状态
	private int isIDCardNumberPass;  //身份证号码是否被审核
	private int isIDCardPhotoPass;  //身份证照是否被审核
	private int isPhotoPass;  //倾力照是否被审核
	private int count;  //比赛进球个数
	private int assistCount;  //比赛助攻个数
	private int attackerCount;
	private int defenderCount;
	private int gameCount;  //参与球队比赛次数
	private int shootCount;  //参与球队比赛射门个数
	private int game;  //比赛场次
	private int match;  //比赛胜负场次
	private String bestAttacker;  //最佳射手数
	private String bestDefender;  //最佳后卫数
	private String lastTime;  //上次成绩标记时间
	private int activity;  //活跃度：1非常活跃; 2经常出现; 3偶尔出现; 4不活跃; 
	private int training;  //训练频率
	private String heavyFoot;  //重心脚
	/**
	 * The only double field; it goes through writeDouble and readDouble, so it keeps its full
	 * double value across the Parcel.
	 */
	private double amount;  //费用金额
	private String billDate;	  //账单日期
	private String userId;
	private String sponsorId;  //客户id
	private int sponsorType;  //客户身份
	private String clothesSize;  //尺码
	private String remark1;  //备注1
	private String remark2;  //备注2
	private int relationTeam;  //有关联的线下球队个数
	/**
	 * Declared as List, but both Parcel readers replace it with a new ArrayList. After a round
	 * trip a null list comes back empty, because readList adds nothing for the null marker that
	 * writeList writes.
	 */
	private List<DeviceTokenModel> deviceTokens;
	private String createDate;// 创建时间
	/**
	 * Its Login elements go through writeList, so they must be a type a Parcel can write, such as
	 * Parcelable or Serializable.
	 */
	private ArrayList<Login> logins;
	private int todayAlreadySignIn;  //1代表今天已经签过名
	private String logOn;//是否可登陆
	private String sportType;//项目
	private String sportAge;//体龄
	private int thisYearSignupCount;//本年赛事报名数
	private String content;
	
	
	/**
	 * Leaves every object field null and every number 0, so writeToParcel sends those defaults for
	 * any field the setters never touched.
	 */
	public BMUser() {
	}

	public int getActivity() {
		return activity;
	}

	public BMAdsModel getAd() {
		return ad;
	}

	public double getAmount() {
		return amount;
	}

	public int getAssistCount() {
		return assistCount;
	}
	
	public int getAttackerCount() {
		return attackerCount;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBestAttacker() {
		return bestAttacker;
	}

	public String getBestDefender() {
		return bestDefender;
	}

	public String getBillDate() {
		return billDate;
	}

	public String getBmBirthday() {
		return bmBirthday;
	}

	public String getBmEmail() {
		return bmEmail;
	}

	public String getBmTrueName() {
		return bmTrueName;
	}

	public String getCity() {
		return city;
	}

	public String getClothesSize() {
		return clothesSize;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public String getContent() {
		return content;
	}

	public int getCount() {
		return count;
	}

	public String getCreateDate() {
		return createDate;
	}

	public int getDefenderCount() {
		return defenderCount;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it change this user.
	 */
	public List<DeviceTokenModel> getDeviceTokens() {
		return deviceTokens;
	}

	public int getGame() {
		return game;
	}

	public int getGameCount() {
		return gameCount;
	}

	public String getGender() {
		return gender;
	}

	public String getHeavyFoot() {
		return heavyFoot;
	}

	public String getHigh() {
		return high;
	}

	public String getIDCardNumber() {
		return IDCardNumber;
	}

	public String getIDCardPhotoA() {
		return IDCardPhotoA;
	}

	public String getIDCardPhotoB() {
		return IDCardPhotoB;
	}

	public String getId() {
		return id;
	}

	public int getIsIDCardNumberPass() {
		return isIDCardNumberPass;
	}

	public int getIsIDCardPhotoPass() {
		return isIDCardPhotoPass;
	}

	public int getIsPhotoPass() {
		return isPhotoPass;
	}

	public String getLastTime() {
		return lastTime;
	}

	public String getLocation() {
		return location;
	}

	public String getLogOn() {
		return logOn;
	}

	/**
	 * Same live list as the field; modifying it modifies this user.
	 */
	public ArrayList<Login> getLogins() {
		return logins;
	}

	public int getLoyaltyPoints() {
		return loyaltyPoints;
	}

	public int getMatch() {
		return match;
	}

	public String getMobile() {
		return mobile;
	}

	public int getNeedBindMobile() {
		return needBindMobile;
	}

	public String getNickName() {
		return nickName;
	}

	public String getNumber() {
		return number;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPosition() {
		return position;
	}

	public String getProfile() {
		return profile;
	}

	public String getProfileThumb() {
		return profileThumb;
	}

	public int getRelationTeam() {
		return relationTeam;
	}

	public String getRemark() {
		return remark;
	}

	public String getRemark1() {
		return remark1;
	}

	public String getRemark2() {
		return remark2;
	}

	public String getRole() {
		return role;
	}

	public int getShootCount() {
		return shootCount;
	}

	public String getSponsorId() {
		return sponsorId;
	}

	public int getSponsorType() {
		return sponsorType;
	}

	public String getSportAge() {
		return sportAge;
	}

	public String getSportType() {
		return sportType;
	}

	public int getStatus() {
		return status;
	}

	public String getTag() {
		return tag;
	}

	public int getThisYearSignupCount() {
		return thisYearSignupCount;
	}

	public int getTodayAlreadySignIn() {
		return todayAlreadySignIn;
	}

	public int getTraining() {
		return training;
	}

	public String getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public String getWeight() {
		return weight;
	}

	/**
	 * Refills this existing object from a Parcel produced by writeToParcel, using the same read
	 * sequence as the Parcel constructor. This method, that constructor and writeToParcel must be
	 * edited together, and the Parcel must be positioned at the start of this user's data.
	 */
	public void readFromParcel(Parcel source) {
		// Each read takes the next value in write order. For example, if needBindMobile were read
		// before photo here but written after it, readInt would consume data that belongs to
		// photo, and every later field would be misread.
		id = source.readString();
		position = source.readString();
		nickName = source.readString();
		gender = source.readString();
		profile = source.readString();
		avatar = source.readString();
		profileThumb = source.readString();
		bmBirthday = source.readString();
		mobile = source.readString();
		location = source.readString();
		high = source.readString();
		contactNumber = source.readString();
		tag = source.readString();
		bmTrueName = source.readString();
		IDCardNumber = source.readString();
		IDCardPhotoA = source.readString();
		IDCardPhotoB = source.readString();
		weight = source.readString();
		bmEmail = source.readString();
		photo = source.readString();
		needBindMobile = source.readInt();
		remark = source.readString();
		relationTeam = source.readInt();
		role = source.readString();
		number = source.readString();
		isIDCardNumberPass = source.readInt();
		isIDCardPhotoPass = source.readInt();
		isPhotoPass = source.readInt();
		status = source.readInt();
		count = source.readInt();
		attackerCount = source.readInt();
		defenderCount = source.readInt();
		gameCount = source.readInt();
		shootCount = source.readInt();
		assistCount = source.readInt();
		game = source.readInt();
		match = source.readInt();
		loyaltyPoints = source.readInt();
		// BMAdsModel's class loader is passed so the Parcel can load the nested class whose name
		// it wrote.
		ad = source.readParcelable(BMAdsModel.class.getClassLoader());
		training = source.readInt();
		activity = source.readInt();
		bestAttacker = source.readString();
		bestDefender = source.readString();
		heavyFoot = source.readString();
		lastTime = source.readString();
		amount = source.readDouble();
		billDate = source.readString();
		userId = source.readString();
		sponsorId = source.readString();
		type = source.readString();
		sponsorType = source.readInt();
		clothesSize = source.readString();
		remark1 = source.readString();
		remark2 = source.readString();
		createDate = source.readString();
		todayAlreadySignIn = source.readInt();
		logOn = source.readString();
		sportType = source.readString();
		city = source.readString();
		thisYearSignupCount= source.readInt();
		content = source.readString();
		// A fresh list replaces whatever this object held, so a list obtained earlier from
		// getLogins no longer belongs to this user.
		logins = new ArrayList<Login>();
		source.readList(logins, Login.class.getClassLoader());
		// sportAge sits between the two lists in the stream, so it must stay between them in all
		// three methods.
		sportAge = source.readString();
		deviceTokens = new ArrayList<DeviceTokenModel>();
		source.readList(deviceTokens, DeviceTokenModel.class.getClassLoader());
	}

	public void setActivity(int activity) {
		this.activity = activity;
	}

	public void setAd(BMAdsModel ad) {
		this.ad = ad;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setAssistCount(int assistCount) {
		this.assistCount = assistCount;
	}
	
	public void setAttackerCount(int attackerCount) {
		this.attackerCount = attackerCount;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBestAttacker(String bestAttacker) {
		this.bestAttacker = bestAttacker;
	}

	public void setBestDefender(String bestDefender) {
		this.bestDefender = bestDefender;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}

	public void setBmBirthday(String bmBirthday) {
		this.bmBirthday = bmBirthday;
	}

	public void setBmEmail(String bmEmail) {
		this.bmEmail = bmEmail;
	}

	public void setBmTrueName(String bmTrueName) {
		this.bmTrueName = bmTrueName;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setClothesSize(String clothesSize) {
		this.clothesSize = clothesSize;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDefenderCount(int defenderCount) {
		this.defenderCount = defenderCount;
	}

	public void setDeviceTokens(List<DeviceTokenModel> deviceTokens) {
		this.deviceTokens = deviceTokens;
	}

	public void setGame(int game) {
		this.game = game;
	}

	public void setGameCount(int gameCount) {
		this.gameCount = gameCount;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHeavyFoot(String heavyFoot) {
		this.heavyFoot = heavyFoot;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public void setIDCardNumber(String iDCardNumber) {
		this.IDCardNumber = iDCardNumber;
	}

	public void setIDCardPhotoA(String iDCardPhotoA) {
		this.IDCardPhotoA = iDCardPhotoA;
	}

	public void setIDCardPhotoB(String iDCardPhotoB) {
		this.IDCardPhotoB = iDCardPhotoB;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsIDCardNumberPass(int isIDCardNumberPass) {
		this.isIDCardNumberPass = isIDCardNumberPass;
	}

	public void setIsIDCardPhotoPass(int isIDCardPhotoPass) {
		this.isIDCardPhotoPass = isIDCardPhotoPass;
	}

	public void setIsPhotoPass(int isPhotoPass) {
		this.isPhotoPass = isPhotoPass;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLogOn(String logOn) {
		this.logOn = logOn;
	}

	public void setLogins(ArrayList<Login> logins) {
		this.logins = logins;
	}

	public void setLoyaltyPoints(int loyaltyPoints) {
		this.loyaltyPoints = loyaltyPoints;
	}

	public void setMatch(int match) {
		this.match = match;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNeedBindMobile(int needBindMobile) {
		this.needBindMobile = needBindMobile;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public void setProfileThumb(String profileThumb) {
		this.profileThumb = profileThumb;
	}

	public void setRelationTeam(int relationTeam) {
		this.relationTeam = relationTeam;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setShootCount(int shootCount) {
		this.shootCount = shootCount;
	}

	public void setSponsorId(String sponsorId) {
		this.sponsorId = sponsorId;
	}

	public void setSponsorType(int sponsorType) {
		this.sponsorType = sponsorType;
	}

	public void setSportAge(String sportAge) {
		this.sportAge = sportAge;
	}

	public void setSportType(String sportType) {
		this.sportType = sportType;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setThisYearSignupCount(int thisYearSignupCount) {
		this.thisYearSignupCount = thisYearSignupCount;
	}

	public void setTodayAlreadySignIn(int todayAlreadySignIn) {
		this.todayAlreadySignIn = todayAlreadySignIn;
	}

	public void setTraining(int training) {
		this.training = training;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	/**
	 * Writes fields in the order the two readers expect, which is neither declaration order nor
	 * alphabetical. A new field must go at the same position here, in readFromParcel and in the
	 * Parcel constructor.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null and readString returns null for it, so absent strings survive
		// the round trip unchanged.
		dest.writeString(id);
		dest.writeString(position);
		dest.writeString(nickName);
		dest.writeString(gender);
		dest.writeString(profile);
		dest.writeString(avatar);
		dest.writeString(profileThumb);
		dest.writeString(bmBirthday);
		dest.writeString(mobile);
		dest.writeString(location);
		dest.writeString(high);
		dest.writeString(contactNumber);
		dest.writeString(tag);
		dest.writeString(bmTrueName);
		dest.writeString(IDCardNumber);
		dest.writeString(IDCardPhotoA);
		dest.writeString(IDCardPhotoB);
		dest.writeString(weight);
		dest.writeString(bmEmail);
		dest.writeString(photo);
		dest.writeInt(needBindMobile);
		dest.writeString(remark);
		dest.writeInt(relationTeam);
		dest.writeString(role);
		dest.writeString(number);
		dest.writeInt(isIDCardNumberPass);
		dest.writeInt(isIDCardPhotoPass);
		dest.writeInt(isPhotoPass);
		dest.writeInt(status);
		dest.writeInt(count);
		dest.writeInt(attackerCount);
		dest.writeInt(defenderCount);
		dest.writeInt(gameCount);
		dest.writeInt(shootCount);
		dest.writeInt(assistCount);
		dest.writeInt(game);
		dest.writeInt(match);
		dest.writeInt(loyaltyPoints);
		// flags is handed on so the nested ad is written with the same flags as this user.
		dest.writeParcelable(ad, flags);
		dest.writeInt(training);
		dest.writeInt(activity);
		dest.writeString(bestAttacker);
		dest.writeString(bestDefender);
		dest.writeString(heavyFoot);
		dest.writeString(lastTime);
		dest.writeDouble(amount);
		dest.writeString(billDate);
		dest.writeString(userId);
		dest.writeString(sponsorId);
		dest.writeString(type);
		dest.writeInt(sponsorType);
		dest.writeString(clothesSize);
		dest.writeString(remark1);
		dest.writeString(remark2);
		dest.writeString(createDate);
		dest.writeInt(todayAlreadySignIn);
		dest.writeString(logOn);
		dest.writeString(sportType);
		dest.writeString(city);
		dest.writeInt(thisYearSignupCount);
		dest.writeString(content);
		// writeList writes each element as a typed value; an element of a type the Parcel cannot
		// write makes this call throw at run time.
		dest.writeList(logins);
		dest.writeString(sportAge);
		// DeviceTokenModel entries are written through Java serialization because they implement
		// Serializable, not field by field as above.
		dest.writeList(deviceTokens);
	}

	/**
	 * Called by CREATOR when Android rebuilds a BMUser. It reads the same sequence as
	 * readFromParcel, so a change to either must be mirrored in the other and in writeToParcel.
	 */
	public BMUser(Parcel in) {
		id = in.readString();
		position = in.readString();
		nickName = in.readString();
		gender = in.readString();
		profile = in.readString();
		avatar = in.readString();
		profileThumb = in.readString();
		bmBirthday = in.readString();
		mobile = in.readString();
		location = in.readString();
		high = in.readString();
		contactNumber = in.readString();
		tag = in.readString();
		bmTrueName = in.readString();
		IDCardNumber = in.readString();
		IDCardPhotoA = in.readString();
		IDCardPhotoB = in.readString();
		weight = in.readString();
		bmEmail = in.readString();
		photo = in.readString();
		needBindMobile = in.readInt();
		remark = in.readString();
		relationTeam = in.readInt();
		role = in.readString();
		number = in.readString();
		isIDCardNumberPass = in.readInt();
		isIDCardPhotoPass = in.readInt();
		isPhotoPass = in.readInt();
		status = in.readInt();
		count = in.readInt();
		attackerCount = in.readInt();
		defenderCount = in.readInt();
		gameCount = in.readInt();
		shootCount = in.readInt();
		assistCount = in.readInt();
		game = in.readInt();
		match = in.readInt();
		loyaltyPoints = in.readInt();
		ad = in.readParcelable(BMAdsModel.class.getClassLoader());
		training = in.readInt();
		activity = in.readInt();
		bestAttacker = in.readString();
		bestDefender = in.readString();
		heavyFoot = in.readString();
		lastTime = in.readString();
		amount = in.readDouble();
		billDate = in.readString();
		userId = in.readString();
		sponsorId = in.readString();
		type = in.readString();
		sponsorType = in.readInt();
		clothesSize = in.readString();
		remark1 = in.readString();
		remark2 = in.readString();
		createDate = in.readString();
		todayAlreadySignIn = in.readInt();
		logOn = in.readString();
		sportType = in.readString();
		city = in.readString();
		thisYearSignupCount = in.readInt();
		content = in.readString();
		logins = new ArrayList<Login>();
		in.readList(logins, Login.class.getClassLoader());
		sportAge = in.readString();
		deviceTokens = new ArrayList<DeviceTokenModel>();
		in.readList(deviceTokens, DeviceTokenModel.class.getClassLoader());
	}

	/**
	 * 0 tells Android that the flattened data holds no file descriptors; none of the written
	 * fields is one.
	 */
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Android looks up this static field by the exact name CREATOR to rebuild BMUser objects from
	 * a Parcel.
	 */
	public static final Parcelable.Creator<BMUser>    CREATOR    = new Parcelable.Creator<BMUser>() {
		public BMUser createFromParcel(Parcel source) {
			return new BMUser(source);
		}

		// Returns an array of nulls of the requested size for the Parcel to fill when it reads a
		// BMUser array.
		public BMUser[] newArray(int size) {
			return new BMUser[size];
		}
	};

	/**
	 * Static nested class and Serializable, so the token list can be written to a Parcel. The private
	 * constructor means only code inside BMUser can create one with new.
	 */
	public static final class DeviceTokenModel implements Serializable {
		/**
		 * Both fields are written by Java serialization when the token list goes into a Parcel, so
		 * renaming them or changing their types changes the serialized form the reader expects.
		 */
		private String deviceToken;
		private String deviceType;
		private DeviceTokenModel() {
		}
		public String getDeviceToken() {
			return deviceToken;
		}
		public String getDeviceType() {
			return deviceType;
		}
		public void setDeviceToken(String deviceToken) {
			this.deviceToken = deviceToken;
		}
		public void setDeviceType(String deviceType) {
			this.deviceType = deviceType;
		}
	}
}
