/*
 * Static file helpers that copy a file, write a Bitmap as PNG, delete a file or a whole directory
 * tree, and flatten a URL into a file name. The image views use modifiedFileName to name their
 * cache files.
 */
package com.ab.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** 
 * File（文件）的一些操作方法
 */
public class FileUtil {

    /**
     * 复制文件.
     * 
     * @param formfilepath 读取文件
     * @param tofilepath 存放到新文件的路径
     * @throws IOException 
     */
    public static void saveFile(String formfilepath,String tofilepath) throws IOException {
    	
    	//打开要复制的文件
		FileInputStream fin = new FileInputStream(formfilepath);
		//创建要存入的空文件
		File file = new File(tofilepath);
		FileOutputStream fout = null;
		try {
			//创建输出流对象
			fout = new FileOutputStream(file);
			// Copies in 1 KB chunks and writes only n bytes, since the last read may fill only
			// part of b.
			byte[] b = new byte[1024];
			int n = 0;
			while((n=fin.read(b))!=-1){
			    fout.write(b, 0, n);
			}
		} finally {
			// Closed even when opening the target or the copy fails.
			fin.close();
			if (fout != null) {
				fout.close();
			}
		}
    }
    /**
     * 保存图片.
     * 
     * @param bitmap 保存的图片
     * @param filePath 保存的路径
     */
    public static void save(Bitmap bitmap,String filePath) {
        if (bitmap != null) {                 
            File  file = new File(filePath);  
            FileOutputStream out = null; 
            try {
                out = new FileOutputStream(file);
                
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            } catch (FileNotFoundException e) {
                // A file that cannot be opened is only printed, and nothing is thrown to the
                // caller.
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 删除文件，目录则递归删除其内容
     * @param file 被删除的文件或目录
     */
    public static void deleteFile(File file) {
    	if(!file.exists()){
    		return;
    	}
    	if(file.isFile()){
    		file.delete();
    	}else if(file.isDirectory()){
    		File[] childFile = file.listFiles();
    		// listFiles returns null when a directory cannot be read, and that case is handled
    		// like an empty directory.
    		if(childFile == null || childFile.length == 0){
    			file.delete();
    			return;
    		}
    		// Children are deleted first because a directory that still holds entries cannot be
    		// deleted.
    		for(File file2:childFile){
    			deleteFile(file2);
    		}
    		file.delete();
    	}
    }
    
    public static void deleteFile(String path) {
    	deleteFile(new File(path));
    }
    /**
     * 去掉文件名中的 / : ? 符号
     * @param name
     * @return
     */
    public static String modifiedFileName(String name) {
    	
    	String resultName=name;
    	resultName=resultName.replace("/", "");
    	resultName=resultName.replace(":", "");
    	resultName=resultName.replace("?", "");
    	  	
    	return resultName;
    }
    
    /**
     * 将url转化为本地文件名
     * @param name
     * @return
     */
    public static String modifiedSaveFileName(String name) {
    	String resultName=name;
    	resultName=resultName.replace(".", "");
    	resultName=modifiedFileName(resultName);	
    	return resultName+".jpg";
    }
}
