/*
 * Body of the login reply, which UO.login gets back inside a LoginReplyMessage from
 * MiwUtil.parseXML. It holds a state code and its text, the token, name, user id, welcome text,
 * login time and a validity value. UO.login reads only Token and UserID.
 */
package cn.zaltaren.android.uo.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Body")
public class LoginReplyBody {

	private int StateCode;
	private String StateInfo;
	private String Token;
	private String Name;
	private String UserID;
	private String Welcome;
	private long LoginTime;
	private int Validity;
	
	
	/**
	 * The parameters share the field names, so each assignment needs this. to reach the field
	 * instead of reassigning the parameter to itself.
	 */
	public LoginReplyBody(int StateCode, String StateInfo, String Token, String Name,
			String UserID, String Welcome, long LoginTime, int Validity) {
		super();
		this.StateCode = StateCode;
		this.StateInfo = StateInfo;
		this.Token = Token;
		this.Name = Name;
		this.UserID = UserID;
		this.Welcome = Welcome;
		this.LoginTime = LoginTime;
		this.Validity = Validity;
	}
	public LoginReplyBody() {
		super();
	}
	public int getStateCode() {
		return StateCode;
	}
	public void setStateCode(int stateCode) {
		StateCode = stateCode;
	}
	public String getStateInfo() {
		return StateInfo;
	}
	public void setStateInfo(String stateInfo) {
		StateInfo = stateInfo;
	}
	public String getToken() {
		return Token;
	}
	public void setToken(String token) {
		Token = token;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getWelcome() {
		return Welcome;
	}
	public void setWelcome(String welcome) {
		Welcome = welcome;
	}
	public long getLoginTime() {
		return LoginTime;
	}
	public void setLoginTime(long loginTime) {
		LoginTime = loginTime;
	}
	public int getValidity() {
		return Validity;
	}
	public void setValidity(int validity) {
		Validity = validity;
	}
	
	
}
