/*
 * Login request envelope aliased as Message: a Head and a LoginBody, which UO.login fills through
 * setters before it passes the whole object to MiwUtil.genXML.
 */
package cn.zaltaren.android.uo.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Message")
public class LoginMessage {
	
	private Head Head;
	private LoginBody Body;
	public Head getHead() {
		return Head;
	}
	public void setHead(Head head) {
		Head = head;
	}
	public LoginBody getBody() {
		return Body;
	}
	public void setBody(LoginBody body) {
		Body = body;
	}
	public LoginMessage(Head head, LoginBody body) {
		super();
		Head = head;
		Body = body;
	}
	public LoginMessage() {
		super();
	}
	
	
}
