/*
 * Holds a shared storage root and builds the image cache folder beneath it, creating the folder
 * only while external storage is mounted.
 */
package com.ab.util;

import android.os.Environment;

import java.io.File;

/**  
 * 存放全局变量.
 */
public class Cookie{
	
	public static String SdCardPath = Environment.getExternalStorageDirectory()
    + "/ivt/";

	/**
	 * 获取图片的缓存目录
	 */
    public static String getCachedir(){
    	File cache = new File(SdCardPath+"cache/pic"); 
  	  if (Environment.getExternalStorageState()
            .equals(Environment.MEDIA_MOUNTED)) {
  		if(!cache.exists())
  		{
  			cache.mkdirs();
  		}		
  	  }
    	// The path always ends in a slash so callers can append a file name, and it is returned
    	// even when the folder could not be made.
    	return cache.toString()+"/";
    }

}
