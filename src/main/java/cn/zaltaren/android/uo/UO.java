/*
 * Static client for an XML message service. Each call builds a Message with a Head and a Body,
 * passes it to MiwUtil.genXML, sends the result to a URL through MiwUtil.getResponse, and hands
 * the response to MiwUtil.parseXML with the expected reply class. The shared state lives in static
 * fields: a sequence counter that each request reads and advances, and the TOKEN and USERID that
 * login stores. Overloads that take no url fall through to WS_URL. GetUserInfo needs a non-empty
 * token and uid, such as the ones login stores, before it contacts the server.
 */
package cn.zaltaren.android.uo;

import cn.zaltaren.android.base.MiwUtil;
import cn.zaltaren.android.uo.model.Head;
import cn.zaltaren.android.uo.model.LoginBody;
import cn.zaltaren.android.uo.model.LoginMessage;
import cn.zaltaren.android.uo.model.LoginReplyMessage;
import cn.zaltaren.android.uo.model.UserInfo;
import cn.zaltaren.android.uo.model.UserInfoRequestBody;
import cn.zaltaren.android.uo.model.UserInfoRequestMessage;
import cn.zaltaren.android.uo.model.UserInfoRequestReplyMessage;

public class UO {

	/**
	 * Shared by every request built here. Each use is a post-increment, so the first request
	 * carries 1 and leaves 2 behind.
	 */
	public static int sequence = 1;

	/**
	 * Empty until login stores the token from its reply.
	 */
	public static String TOKEN = "";
	public static String USERID = "";

	/**
	 * Default endpoint for the overloads that take no url.
	 */
	public static String WS_URL = "https://psns.example/library/Page/twitterNewAPI.aspx";
    

	/**
	 * Command codes placed in Head.CommandID; of these, the methods here use only LoginRequest and
	 * UserInfoRequest.
	 */
	public static final int LoginRequest = 100001;  //XML请求接口代码
	public static final int SectionRequest = 100003;
	public static final int SingnewsRequest = 100003;
	public static final int UserInfoRequest = 100005;  //用户信息请求接口
	public static final int ModifyUserInfoRequest = 100006;   //用户信息存储接口
	public static final int BlogRequest = 100007;   //获取单条<div>方法
	public static final int UploadBlogRequest = 100008;   //文件上传方法
	public static final int BlogHandlerRequest = 100009;   //博客处理方法
	public static final int SingleBlogRequest = 100010;   //获取全部<div>方法
	public static final int ConcernedPersonRequest = 100014;   //获取关注人员列表方法
	public static final int ConcernedRequest = 100016;   //关注,取消关注和取消粉丝方法
	public static final int SearchRequest = 100018;
	public static final int TopicListRequest = 100019;   //获取关注话题列表 GetTopicList
	public static final int TopicBlogRequest = 100020;   //获取话题博客 GetTopicTwitteList
	public static final int StarMemberRequest = 100021;   //获取所有明星信息

	/**
	 * 加载用户信息
	 * 
	 * @param token
	 * @param uid
	 * @return
	 */
	public static UserInfo GetUserInfo(String token, String uid) {
		return GetUserInfo(UO.WS_URL, token, uid);
	}

	/**
	 * 获取用户信息
	 * 
	 * @param url
	 * @param token
	 * @param uid
	 * @return
	 */
	public static UserInfo GetUserInfo(String url, String token, String uid) {
		// Passing uid again as targetID asks for the caller's own record.
		return GetUserInfo(url, token, uid, uid);
	}

	/**
	 * 获取用户信息 uid 获取用户的UID targetID 访问用户的UID
	 * 
	 * @param url
	 * @param token
	 * @param uid
	 * @param targetID
	 * @return
	 */
	public static UserInfo GetUserInfo(String url, String token, String uid,
			String targetID) {
		UserInfo userinfo = new UserInfo(); // 初始化一个空的UserInfo
		// With an empty token or uid, the blank UserInfo is returned at once and no request is
		// sent. A null value is not equal to "", so it goes on to the request.
		if ("".equals(token) || "".equals(uid))
			return userinfo;

		UserInfoRequestBody userinfobody = new UserInfoRequestBody(token, uid,
				targetID);

		UserInfoRequestMessage userinfomessage = new UserInfoRequestMessage();

		// Version 1 with the user-info command code; sequence++ stamps the current counter value
		// and then advances it.
		Head userinfohead = new Head(1, UO.UserInfoRequest, sequence++);

		userinfomessage.setHead(userinfohead);
		userinfomessage.setBody(userinfobody);

		String userinfoxml = MiwUtil.genXML(userinfomessage);

		String userinforesponse = MiwUtil.getResponse(url, userinfoxml);

		UserInfoRequestReplyMessage reply = (UserInfoRequestReplyMessage) MiwUtil
				.parseXML(userinforesponse, UserInfoRequestReplyMessage.class);

		// The blank UserInfo made above is replaced by whatever the reply body holds.
		userinfo = reply.getBody().getUserinfo();

		return userinfo;
	}

	public static void login(String usr, String pwd) {

		login(UO.WS_URL, usr, pwd);

	}

	/**
	 * 登录
	 * 
	 * @param url
	 * @param usr
	 * @param pwd
	 */

	public static void login(String url, String usr, String pwd) {
		LoginBody loginbody = new LoginBody(usr, pwd);

		LoginMessage message = new LoginMessage();
		// 1、打包消息头
		Head head = new Head(1, UO.LoginRequest, sequence++);

		message.setHead(head);
		message.setBody(loginbody);

		String xml = MiwUtil.genXML(message);

		String response = MiwUtil.getResponse(url, xml);

		LoginReplyMessage messagereply = (LoginReplyMessage) MiwUtil.parseXML(
				response, LoginReplyMessage.class);

		// Both static fields are overwritten from the reply, so later GetUserInfo calls can pass
		// UO.TOKEN and UO.USERID.
		TOKEN = messagereply.getBody().getToken();
		USERID = messagereply.getBody().getUserID();
	}

}
