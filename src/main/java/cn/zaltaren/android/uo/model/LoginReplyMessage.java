/*
 * Reply envelope aliased as Message that pairs the reply Head with a LoginReplyBody; UO.login
 * reads only getBody().
 */
package cn.zaltaren.android.uo.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Message")
public class LoginReplyMessage {
	
	private Head Head;
	private LoginReplyBody Body;
	public Head getHead() {
		return Head;
	}
	public void setHead(Head head) {
		Head = head;
	}
	public LoginReplyBody getBody() {
		return Body;
	}
	public void setBody(LoginReplyBody body) {
		Body = body;
	}
}
