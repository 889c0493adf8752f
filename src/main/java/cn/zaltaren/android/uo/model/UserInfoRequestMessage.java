/*
 * User-info request envelope aliased as Message: a Head carrying the UserInfoRequest code and a
 * UserInfoRequestBody built from token, uid and target id. UO.GetUserInfo fills it through
 * setters.
 */
package cn.zaltaren.android.uo.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Message")
public class UserInfoRequestMessage {
	private Head Head;
	private UserInfoRequestBody Body;

	public Head getHead() {
		return Head;
	}

	public void setHead(Head head) {
		Head = head;
	}

	public UserInfoRequestBody getBody() {
		return Body;
	}

	public void setBody(UserInfoRequestBody body) {
		Body = body;
	}

	public UserInfoRequestMessage(Head head, UserInfoRequestBody body) {
		super();
		Head = head;
		Body = body;
	}

	public UserInfoRequestMessage() {
		super();
	}

}
