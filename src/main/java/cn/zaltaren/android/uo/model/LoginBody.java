/*
 * Login request body, aliased as Body, that carries the user name and password UO.login puts under
 * a LoginMessage.
 */
package cn.zaltaren.android.uo.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Body")
public class LoginBody {
	
	private String UserName;
	private String PassWord;
	
	public LoginBody(String userName, String passWord) {
		super();
		UserName = userName;
		PassWord = passWord;
	}
	
	/**
	 * The no-argument form leaves both fields null until the setters are called.
	 */
	public LoginBody() {
	}


	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}

	public String getPassWord() {
		return PassWord;
	}

	public void setPassWord(String password) {
		this.PassWord = password;
	}

	@Override
	public String toString() {
		return "Login [UserName=" + UserName + ", PassWord=" + PassWord + "]";
	}
	
}
