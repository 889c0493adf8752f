/*
 * Envelope that UO.GetUserInfo passes to MiwUtil.parseXML as the target class; it pairs the reply
 * Head with a UserInfoRequestReplyBody. GetUserInfo goes straight to getBody().getUserinfo(), so
 * it expects the body to be present.
 */
package cn.zaltaren.android.uo.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Message")
public class UserInfoRequestReplyMessage {
	private Head Head;
	private UserInfoRequestReplyBody Body;

	public UserInfoRequestReplyMessage() {
		super();
	}

	public Head getHead() {
		return Head;
	}

	public void setHead(Head head) {
		Head = head;
	}

	public UserInfoRequestReplyBody getBody() {
		return Body;
	}

	public void setBody(UserInfoRequestReplyBody body) {
		Body = body;
	}

	public UserInfoRequestReplyMessage(Head head, UserInfoRequestReplyBody body) {
		super();
		Head = head;
		Body = body;
	}

	/**
	 * Prints the head and the body through their own toString forms.
	 */
	@Override
	public String toString() {
		return "UserInfoRequestReplyMessage [Head=" + Head + ", Body=" + Body
				+ "]";
	}

}
