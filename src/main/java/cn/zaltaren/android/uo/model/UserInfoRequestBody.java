/*
 * XStream request body, serialized as a "Body" element whose Token, UserID and TargetID fields
 * become child elements under their field names.
 */
package cn.zaltaren.android.uo.model;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Body")
public class UserInfoRequestBody {

	private String Token;
	private String UserID;
	private String TargetID;

	public UserInfoRequestBody(String token, String userID, String targetID) {
		super();
		Token = token;
		UserID = userID;
		TargetID = targetID;
	}

}
