/*
 * Static helpers for XML mapping through XStream, HTTP POST and image downloads, files under the
 * external storage download directory, relative time text, and network, display, device and
 * installed-app queries. The downloading getHttpBitmap passes the stream to writeSteam2File, which
 * creates the target through createFileInSDCard, then reads the saved file back with
 * getLoacalBitmap, so a downloaded image also stays on disk. The network, XML and file helpers
 * catch their own exceptions and return null, an empty string or false instead of throwing.
 */
package cn.zaltaren.android.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * 
 * MIW Framework Code 
 *
 */
public class MiwUtil
{
	/**
	 * 函数名：genXML 函数描述：根据传来的对象生成xml
	 * 
	 * @param object 映射对象，全部使用标注的对象用JAVA方式
	 * @return xml
	 */
	public static String genXML(Object object)
	{
		// Stays null when the object is null or XStream throws, since the exception is swallowed.
		String xml = null;
		try
		{
			XStream xs = new XStream();
			// Reads the XStream annotations on the object's class so its aliases and field
			// mappings shape the output.
			xs.processAnnotations(object.getClass());
			xml = xs.toXML(object);
		}
		catch (Exception ex)
		{
		}
		return xml;
	}

	/**
	 * 函数名：getHttpBitmap 函数描述：根据传来的url获得图片 备注：默认的存储到download目录
	 * 
	 * @param url 图片的web地址
	 * @return 图片
	 */
	public static Bitmap getHttpBitmap(String url)
	{
		// The default directory ends with a slash, which getLoacalBitmap needs because it appends
		// the file name with no separator.
		return getHttpBitmap(getSDCardRoot() + "/download/", url);
	}

	/**
	 * 函数名：getHttpBitmap 函数描述：根据传来的url获得图片
	 * 
	 * @param path 本地SDCard的路径
	 * @param url 图片的web地址
	 * @return 图片
	 */
	public static Bitmap getHttpBitmap(String path, String url)
	{
		URL myFileUrl = null;
		Bitmap bitmap = null;
		// File name is everything after the last slash, e.g. "img/a.png" gives "a.png"; a string
		// with no slash is used whole, since lastIndexOf gives -1 and the substring starts at 0.
		String filename = url.substring(url.lastIndexOf("/") + 1);
		try
		{
			myFileUrl = new URL(url);// 得到URL
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
			return bitmap;
		}

		try
		{
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();// 连网
			// A connect timeout of 0 means the connect waits without limit.
			conn.setConnectTimeout(0);//设置超时
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// The image is written to disk in full and then decoded from the file, not from the
			// stream; URLs ending in the same file name share one file.
			writeSteam2File(is, path, filename);
			// Passes the URL, which getLoacalBitmap cuts down to the same file name used for
			// writing.
			bitmap = getLoacalBitmap(path, url);// bitmap
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * 函数名：writeSteam2File 函数描述：输入输出流拷贝
	 * 
	 * @param is 输入流
	 * @param path 目录
	 * @param filename 文件名
	 * @return 文件
	 */
	public static File writeSteam2File(InputStream is, String path, String filename)
	{
		File file = null;
		OutputStream fOut = null;

		try
		{
			file = createFileInSDCard(path, filename);
			fOut = new FileOutputStream(file);

			// Copies in 4 KB chunks until read returns -1; if copying fails part way the partly
			// written file is still returned.
			byte[] buffer = new byte[4096];
			int temp = 0;
			while ((temp = is.read(buffer)) != -1)
			{
				fOut.write(buffer, 0, temp);
			}
			fOut.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				fOut.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return file;
	}

	/**
	 * 函数名：createFileInSDCard 函数描述：按照文件名创建文件
	 * 
	 * @param path 目录
	 * @param filename 文件名
	 * @return 文件
	 */
	public static File createFileInSDCard(String path, String filename)
	{
		File file = new File(path);
		if (!file.exists())
		{
			// mkdir makes only the last directory level, so the parent directory must already
			// exist.
			file.mkdir();
		}

		file = new File(path + File.separator + filename);
		try
		{
			// createNewFile does nothing when the file exists; the FileOutputStream opened by the
			// caller then truncates it.
			file.createNewFile();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 函数名：getLoacalBitmap 函数描述：加载本地图片
	 * 
	 * @param url 路径
	 * @return 图片
	 */
	public static Bitmap getLoacalBitmap(String url)
	{
		return getLoacalBitmap(getSDCardRoot() + "/download/", url);
	}

	/**
	 * 函数名：getLoacalBitmap 函数描述：加载本地图片
	 * 
	 * @param path 路径
	 * @param url 路径
	 * @return 图片
	 */
	public static Bitmap getLoacalBitmap(String path, String url)
	{
		Bitmap bitmap = null;
		try
		{
			String filename = url.substring(url.lastIndexOf("/") + 1);
			// Path and file name are joined with no separator, so the path must end with one, as
			// the default download path does.
			FileInputStream fis = new FileInputStream(path + filename);
			// decodeStream gives null when the data is not a decodable image; a missing file
			// throws and also yields null.
			bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 函数名：FileIsExists 函数描述：判断文件是否存在，默认目录为download
	 * 
	 * @param url 文件路径
	 * @return bool
	 */
	public static boolean FileIsExists(String url)
	{
		return FileIsExists(getSDCardRoot() + "/download/", url);
	}

	/**
	 * 函数名：FileIsExists 函数描述：判断文件是否存在
	 * 
	 * @param path 目录
	 * @param url 文件路径
	 * @return bool
	 */
	public static boolean FileIsExists(String path, String url)
	{
		String filename = url.substring(url.lastIndexOf("/") + 1);
		File file = new File(path + filename);
		// Uses the same name rule as getHttpBitmap, so it tells whether an image from that URL is
		// already saved.
		return file.exists();
	}

	/**
	 * 函数名：getSDCardRoot 函数描述：获得根目录路径
	 * 
	 * @return sdcard目录，以分隔符结尾
	 */
	public static String getSDCardRoot()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath() +
			File.separator;
	}

	/**
	 * 函数名：parseXML 函数描述：映射到对象。
	 * 
	 * @param xml xml文本
	 * @param type 映射类型
	 * @return 对象，成功转型
	 */
	public static Object parseXML(String xml, Class<?> type)
	{
		Object object = null;
		if (xml != "")
		{
			try
			{
				XStream xs = new XStream(new DomDriver());
				// After clearing all permissions, only null, primitives, String, Date, the target
				// type, collection and map types, and classes in the target's package and its
				// subpackages may be built.
				xs.addPermission(NoTypePermission.NONE);
				xs.addPermission(NullPermission.NULL);
				xs.addPermission(PrimitiveTypePermission.PRIMITIVES);
				xs.allowTypes(new Class[] { String.class, Date.class, type });
				xs.allowTypeHierarchy(Collection.class);
				xs.allowTypeHierarchy(Map.class);
				String typeName = type.getName();
				int dot = typeName.lastIndexOf('.');
				if (dot > 0)
				{
					// e.g. a type a.b.Item allows a.b.**; a class in the default package has no
					// dot and gets no wildcard.
					xs.allowTypesByWildcard(new String[] { typeName.substring(0, dot) + ".**" });
				}
				xs.processAnnotations(type);
				// Any parse or permission failure is swallowed and leaves null; callers cast the
				// result to the requested type.
				object = xs.fromXML(xml);
			}
			catch (Exception ex)
			{
			}
		}
		return object;
	}

	/**
	 * 函数名：getTimeStamp 函数描述：获得当前时间的时间戳
	 * 
	 * @return 时间戳
	 */
	public static long getTimeStamp()
	{
		return System.currentTimeMillis();
	}

	/**
	 * 
	 * 函数名：parseTime 函数描述：解析时间戳，得到时间描述文本
	 * 
	 * @param time 时间戳
	 * @return 描述："刚刚更新"， "N分钟前"、"半小时前"、"N小时前"、"MM月dd日 HH:mm"
	 * @throws Exception
	 */
	public static String parseTime(long time) throws Exception
	{
		// Compares the given time with now by calendar day, using the device's default time zone.
		Date date = new Date(time);
		long loc = getTimeStamp();
		//当今日期
		Date rdate = new Date(loc);
		String dateString = null;
		//显示格式
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		dateString = sdf.format(date);

		//格式化日期
		if (date.getYear() == rdate.getYear() && date.getMonth() == rdate.getMonth() && date.getDate() == rdate.getDate())
		{
			//同一天
			if (date.getHours() == rdate.getHours() && date.getMinutes() == rdate.getMinutes())
			{
				//时分都相等 
				dateString = "刚刚更新";
			}
			else
			{
				// Same day but a different minute: with now 10:00, 09:45 gives 15 minutes, 09:20
				// gives 40 and is shown as half an hour, 07:50 gives 130 and shows 2 hours because
				// lm / 60 truncates.
				long lm = (loc - time) / 60000;
				if (lm < 30)
				{
					dateString = "" + lm + "分钟前";
				}
				else if (lm < 60)
				{
					dateString = "半小时前";
				}
				else
				{
					dateString = "" + (lm / 60) + "小时前";
				}
			}
		}
		else
		{
			//非当日
			dateString = sdf.format(date);
		}
		return dateString;
	}

	/**
	 * 函数名：getResponse
	 * @param url 通信URL
	 * @param req 请求XML
	 * @return 响应XML
	 */
	public static String getResponse(String url, String req)
	{
		String ret = "";
		try
		{
			//HttpPost连接对象
			HttpPost httppost = new HttpPost(url);
			// With a null request the POST is sent with no body and without the SOAP content type.
			if (req != null)
			{
				StringEntity se = new StringEntity(req, "UTF-8");
				httppost.setHeader("Content-Type", "application/soap+xml;charset=UTF-8");
				httppost.setEntity(se);
			}
			//请求httpClient,取得HttpResponse
			HttpClient httpclient = new DefaultHttpClient();
			// A non-200 status or any exception leaves the empty string, so callers cannot tell a
			// failure from an empty body.
			HttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httppost);

			if (httpResponse.getStatusLine().getStatusCode() == 200)
			{
				HttpEntity result = httpResponse.getEntity();
				ret = EntityUtils.toString(result);
			}

		}
		catch (Exception e)
		{
		}
		return ret;
	}

	/**
	 * 
	 * 函数名：checkNet 函数描述：判断网络状态.
	 * 
	 * @param context 上下文
	 * @return bool
	 */
	public static boolean checkNet(Context context)
	{
		try
		{
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (null != connectivity)
			{
				// Null when no network is active; true needs both isConnected and the CONNECTED
				// state.
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (null != info)
				{
					if (info.isConnected())
					{
						if (info.getState() == NetworkInfo.State.CONNECTED)
						{
							return true;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		return false;
	}
	
	/**
	 * 
	 * 函数名：isWiFiEnabled 函数描述：判断WiFi连接状态.
	 * 
	 * @param context 上下文
	 * @return bool
	 */
	public static boolean isWiFiEnabled(Context context){
		WifiManager wifiManger = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Reports whether the Wi-Fi radio is on, not whether a Wi-Fi network is connected.
		return wifiManger.isWifiEnabled();
	}
	
	/**
	 * 根据url下载图片
	 * 
	 */
	public static Bitmap getImage(String urlpath)
	{

		try
		{
			URL url = new URL(urlpath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Unlike getHttpBitmap this decodes straight from the stream without saving a file,
			// and any other status gives null.
			if (conn.getResponseCode() == 200)
			{
				InputStream inputStream = conn.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
				conn.disconnect();
				return bitmap;
			}
		}
		catch (Exception e)
		{}
		return null;
	}
	
	public static String numToStr(int num){
		String s="";
		try
		{
			// For any int the result is its decimal text, e.g. -42 gives "-42".
			s = Integer.toString(num);
		}
		catch (Exception ex)
		{
			s = "";
		}
		return s;
	}
	
	/**
	 * 取应用信息，获得所有的PackageInfo
	 * @return list of PackageInfo
	 */
	 public static List<PackageInfo> getAllApp(Context c) {
	  // 搜索所有安装在手机内中的应用程序
	  return c.getPackageManager()
	    .getInstalledPackages(0);
	 }
	
	/**
	 * 获得所有非系统组件的名字
	 * @param c 上下文
	 * @return 逗号分割的应用名字
	 */
	public static String getAllAppName(Context c){
		String result ="";
		List<PackageInfo> packages = getAllApp(c);
		  for (PackageInfo i : packages) {
		   // Skips apps with the system flag; each label gets a trailing comma that the final
		   // substring removes, e.g. "A,B," becomes "A,B".
		   if ((i.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
		   {
			   result=result+i.applicationInfo.loadLabel(c.getPackageManager()).toString()+",";
		   }
		  }
		 return result.substring(0, result.length()-1);
	}
	/**
	 * 获得分辨率信息
	 * @param c 上下文
	 * @return 高X宽
	 */
	public static String getDispInfo(Context c){
		WindowManager mWindowManager = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
		Display display = mWindowManager.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		 
		// Height comes first, e.g. a height of 800 and width of 480 gives "800X480".
		return height+"X"+width;
	}
	/**
	 * 获得手机设备和SIM信息
	 * @param c 上下文
	 * @return 冒号分隔的设备信息
	 */
	public static String getSIMInfo(Context c){
		// Reading these identifiers needs the phone-state permission; values the service cannot
		// supply come back null and appear as the text null in the result.
		TelephonyManager mTm = (TelephonyManager)c.getSystemService(Context.TELEPHONY_SERVICE);
		//IMEI(International Mobile Equipment Identity,国际移动设备识别码),此号码唯一地识别GSM网络中的移动设备,15位。
		String imei = mTm.getDeviceId();
		//IMSI(International Mobile Subscriber Identification Number,国际移动用户识别码),IMSI号码一般由15位数字组成。
		String imsi = mTm.getSubscriberId();
		//手机型号
		String mtype = android.os.Build.MODEL+"("+android.os.Build.VERSION.RELEASE+")"+"("+android.os.Build.VERSION.SDK+")"; 
		
		//手机号码，有的卡里面没有写入，所以取不出来。
		String numer = mTm.getLine1Number();
		
		//序号
		String serial=null;
		try{
			serial=android.os.Build.DEVICE; 
		}
		catch (Exception ex)
		{
		}
		
		// Colon-joined in this order: device name, IMEI, IMSI, model as MODEL(RELEASE)(SDK), the
		// getDispInfo size, then the line number.
		return serial+":"+imei+":"+imsi+":"+mtype+":"+getDispInfo(c)+":"+numer;
	}
}
