/*
 * User profile record that arrives inside a user-info reply and can also travel through Java
 * serialization. Counts such as fans, followed people and posts are kept as strings, so callers
 * must parse them before doing arithmetic. The no-argument constructor gives the blank record that
 * UO.GetUserInfo returns when the token or uid is empty.
 */
package cn.zaltaren.android.uo.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("UserInfo")
public class UserInfo implements Serializable {
	/**
	 * Fixed version id for Java serialization. Changing it makes objects serialized with the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String UserID;
	private String UserName;
	private String TrueName;
	private String Sex;
	private String Address;
	private String FansNumber;
	private String AttNumber;
	private String TwitterNumber;
	private String BelongGroup;
	private String BelongParty;
	private String HeadPortritURL;
	private String Introduce;
	/**
	 * This is the only int field, so a blank record reads 0 here while every String field reads
	 * null.
	 */
	private int IsAttByMe;

	public int getIsAttByMe() {
		return IsAttByMe;
	}

	public void setIsAttByMe(int isAttByMe) {
		IsAttByMe = isAttByMe;
	}

	/**
	 * Twelve String parameters come before the int, so swapping two of them still compiles. Keep
	 * the argument order the same as the field order above.
	 */
	public UserInfo(String userID, String userName, String trueName,
			String sex, String address, String fansNumber,
			String attNumber, String twitterNumber, String belongGroup,
			String belongParty, String headPortritURL, String introduce,
			int isAttByMe) {
		super();
		this.UserID = userID;
		this.UserName = userName;
		this.TrueName = trueName;
		this.Sex = sex;
		this.Address = address;
		this.FansNumber = fansNumber;
		this.AttNumber = attNumber;
		this.TwitterNumber = twitterNumber;
		this.BelongGroup = belongGroup;
		this.BelongParty = belongParty;
		this.HeadPortritURL = headPortritURL;
		this.Introduce = introduce;
		this.IsAttByMe = isAttByMe;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		this.UserID = userID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		this.Sex = sex;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		this.Address = address;
	}

	public String getFansNumber() {
		return FansNumber;
	}

	public void setFansNumber(String fansNumber) {
		this.FansNumber = fansNumber;
	}

	public String getAttNumber() {
		return AttNumber;
	}

	public void setAttNumber(String attNumber) {
		this.AttNumber = attNumber;
	}

	public String getTwitterNumber() {
		return TwitterNumber;
	}

	public void setTwitterNumber(String twitterNumber) {
		this.TwitterNumber = twitterNumber;
	}

	public String getBelongGroup() {
		return BelongGroup;
	}

	public void setBelongGroup(String belongGroup) {
		this.BelongGroup = belongGroup;
	}

	public String getBelongParty() {
		return BelongParty;
	}

	public void setBelongParty(String belongParty) {
		this.BelongParty = belongParty;
	}

	public String getHeadPortritURL() {
		return HeadPortritURL;
	}

	public void setHeadPortritURL(String headPortritURL) {
		this.HeadPortritURL = headPortritURL;
	}

	public String getIntroduce() {
		return Introduce;
	}

	public void setIntroduce(String introduce) {
		this.Introduce = introduce;
	}

	/**
	 * Lists every field except TrueName.
	 */
	@Override
	public String toString() {
		return "UserInfo [UserID=" + UserID + ", UserName=" + UserName
				+ ", Sex=" + Sex + ", Address=" + Address + ", FansNumber="
				+ FansNumber + ", AttNumber=" + AttNumber + ", TwitterNumber="
				+ TwitterNumber + ", BelongGroup=" + BelongGroup
				+ ", BelongParty=" + BelongParty + ", HeadPortritURL="
				+ HeadPortritURL + ", Introduce=" + Introduce + ", IsAttByMe="
				+ IsAttByMe + "]";
	}

	/**
	 * Each String is left null and IsAttByMe is left at 0.
	 */
	public UserInfo() {
		super();
	}

	public String getTrueName() {
		return TrueName;
	}

	public void setTrueName(String trueName) {
		this.TrueName = trueName;
	}

}
