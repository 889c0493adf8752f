/*
 * Reply body aliased as Body whose single field, named after its UserInfo type, holds the returned
 * profile; UO.GetUserInfo reads it through getUserinfo.
 */
package cn.zaltaren.android.uo.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Body")
public class UserInfoRequestReplyBody {

	private UserInfo UserInfo;

	public UserInfo getUserinfo() {
		return UserInfo;
	}

	public void setUserinfo(UserInfo userinfo) {
		UserInfo = userinfo;
	}

	public UserInfoRequestReplyBody(UserInfo userinfo) {
		super();
		UserInfo = userinfo;
	}

	@Override
	public String toString() {
		return "UserInfoRequestReplyBody [userinfo=" + UserInfo + "]";
	}

	public UserInfoRequestReplyBody() {
		super();
	}

}
