/*
 * Reads the device's line-1 phone number, returning an empty string when the telephony service
 * gives none.
 */
package com.wellerel.sollera.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 *描述：获取手机信息的工具类
 */
public class PhoneUtil 
{
	
	public static String GetUserPhoneNumber (Context context)
	{
		String phoneID = null;		
		TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		phoneID = tm.getLine1Number();
		if(phoneID == null)
		{
			phoneID = "";
		}
		else if(phoneID.indexOf("+86", 0)>-1)
		{
			// replace drops every "+86" in the string, not only a leading one.
			phoneID = phoneID.replace("+86", "");
		}
		return phoneID;
	}
}
