/*
 * Uploads one plant find in two stages: sendImgInfo posts the text fields, then the pictures
 * listed in the plant's pics JSON are sent one by one, each only after the one before it succeeds.
 * The HTTP callbacks only post codes to myHandler, and all follow-up steps run there: they start
 * the next picture, go back to the main page, or store the plant offline through DBManager.
 * tmpplantbean, piclist, plantidString and plantindex hold the state of the upload in progress, so
 * one instance should carry one upload at a time.
 */
package com.wellerel.sollera.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alvilia.viewer.db.DBManager;
import com.wellerel.sollera.activity.MainActivity;
import com.wellerel.sollera.model.PlantBean;
import com.wellerel.sollera.model.PlantPictures;
import com.wellerel.sollera.model.UserInfo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.kobjects.base64.Base64;

public class UpLoadImageHttpUtil {
	private static final String TAG="UpLoadImageHttpUtil";
	
	/**
	 * Used for dialogs, toasts, the database and navigation; backToMain casts it to Activity.
	 */
	private Context context;
	private AbHttpUtil mAbHttpUtil = null;	
	private UserInfo userinfo;
	
	private static final int CALL_SUCCESS=10;
	private static final int CALL_FAIL=11;
	private static final int CALL_ERROR=12;
	
	
	private static final int FILE_UPLOAD_SUCCESS=14;
	private static final int FILE_UPLOAD_FAIL=15;
	
			
	/**
	 * Server reply to the info post, taken as the new plant's id; empty until the info post
	 * succeeds.
	 */
	private String plantidString="";
	private PlantBean tmpplantbean;
	/**
	 * Pictures still to send; the head is the one in flight, and it is removed only after its
	 * upload succeeds.
	 */
	private List<PlantPictures> piclist;
	
	/**
	 * Count of picture uploads started, used only in messages. On a new instance the first
	 * successful upload leaves it at 1, so the success toast reads picture 1.
	 */
	private int plantindex=0;
	public UpLoadImageHttpUtil(Context cxt,UserInfo u) {
    	this.context=cxt;		
		this.userinfo=u;
	    mAbHttpUtil = AbHttpUtil.getInstance(context);     
	    mAbHttpUtil.setTimeout(10000);
	}

	//上传发现信息，不带文件
	public void sendImgInfo(PlantBean pb){
		AbRequestParams params = new AbRequestParams();
		params.put("phone",pb.getAuthor());
		params.put("lon", pb.getLongitute());
		params.put("lat", pb.getLatitude());
		params.put("User_ID", userinfo.getUser_ID());
		try{
			// Java's "Unicode" charset is UTF-16 with a byte-order mark, so the server gets those
			// bytes in Base64. If encoding throws, the field is left out.
			params.put("author",Base64.encode(userinfo.getUser_Name().getBytes("Unicode")));
		}catch(UnsupportedEncodingException ex){	ex.printStackTrace(); }
		
		try{
			params.put("title",Base64.encode(pb.getTitle().getBytes("Unicode")));
		}catch(UnsupportedEncodingException ex){	ex.printStackTrace(); }
		
		// Kept with its picture list before the post starts, because the handler later needs both
		// to go on or to cache the plant.
		tmpplantbean=pb;
		tmpplantbean.setIsupdate(0);
		
		AbLogUtil.d(TAG,"图片数据:"+tmpplantbean.getPics());
		piclist=JSON.parseArray(tmpplantbean.getPics(), PlantPictures.class);
		
		mAbHttpUtil.post(UrlUtil.uploadPlantInfo_new, params, new AbStringHttpResponseListener() {				
			@Override
			public void onStart() {
				AbDialogUtil.showProgressDialog(context, 0,"上传发现信息...");
				AbLogUtil.d(TAG,"开始上传信息！");				
			}				
			@Override
		    public void onFinish() {
				AbDialogUtil.removeDialog(context);			
				AbLogUtil.d(TAG, "上传信息执行完毕");
			}				
			@Override
	        public void onFailure(int statusCode, String content, Throwable error) {
				AbDialogUtil.removeDialog(context);
				AbLogUtil.d(TAG, "上传失败，返回数据:"+content);				
				Message msg=new Message();
				msg.what=CALL_FAIL;
				msg.obj=content;
				myHandler.sendMessage(msg);				
			}		
			@Override
			public void onSuccess(int statusCode, String content) {
				AbLogUtil.d(TAG, "上传成功,返回数据:"+content);
				AbDialogUtil.removeDialog(context);
				// An empty body counts as failure; any other body is stored as the plant id.
				if(content.equals("")){
					Message msg=new Message();
					msg.what=CALL_FAIL;
					msg.obj="上传失败";
					myHandler.sendMessage(msg);
				}else{
					plantidString=content;
					myHandler.sendEmptyMessage(CALL_SUCCESS);
				}
			}
		});		
	}
		
	//Afinal发送文件
	private void sendImgFileByAfinal(String pathstr,String plantid) {    
	  AjaxParams params = new AjaxParams();
      try{
    	  params.put("id", plantid);
	      File file = new File(pathstr);
	      // The field name is the file's own name, e.g. "/sdcard/a.jpg" is sent under "a.jpg".
	      params.put(file.getName(), file);	          	  
       }catch(Exception e){
   		 AbLogUtil.d(TAG, e.getMessage());
   		 // A failure here goes down the same path as a failed upload, so the remaining pictures
   		 // are cached.
   		 myHandler.sendEmptyMessage(FILE_UPLOAD_FAIL);
   		 return;
       }      	
	   FinalHttp fh = new FinalHttp();
	   fh.configTimeout(30000);
	   fh.post(UrlUtil.uploadPicfile, params, new AjaxCallBack<Object>(){	       
		   @Override
		   public void onStart() {
			   AbDialogUtil.showProgressDialog(context,0,"正在上传第"+String.valueOf(plantindex)+"张图片");			   	           
		   }			           
		   @Override
		   public void onLoading(long count, long current) {
			   AbLogUtil.d(TAG, current+"/"+count);
		   }

		   @Override
		   public void onSuccess(Object t) {				   
			   AbLogUtil.d(TAG, "Afinal上传成功，data="+t.toString());
			   AbDialogUtil.removeDialog(context);
			   Message msg=new Message();
			   msg.what=FILE_UPLOAD_SUCCESS;
			   msg.obj=t.toString();
			   myHandler.sendMessage(msg);			   	   
			}   
		  @Override
		  public void onFailure(Throwable t, int errorNo, String strMsg) { 
			  AbLogUtil.d(TAG, "Afinal上传失败，t="+toString()+"，errorNo="+errorNo+"，strMsg="+t.toString());
			  AbDialogUtil.removeDialog(context);
			  myHandler.sendEmptyMessage(FILE_UPLOAD_FAIL);
		   }	           	          
	    });	      
	}
			
 /**
  * No Looper is passed, so the handler binds to the thread that builds this object; that thread
  * needs a Looper, as the main thread has.
  */
 private Handler myHandler = new Handler(){   
    // 子类必须重写此方法,接受数据   
    @Override   
    public void handleMessage(Message msg) {   
        super.handleMessage(msg);   
        DBManager db=new DBManager(context);
        switch(msg.what){
            case CALL_SUCCESS:
            	AbToastUtil.showToast(context, "上传发现信息成功！");
            	// With no pictures, only the toast shows and the screen stays where it is.
            	if(piclist.size()>0){
                	tmpplantbean.setPlantId(plantidString);
            		sendImgFileByAfinal(piclist.get(0).getUrl(),plantidString);
                	plantindex++;
            	}	
            	break;
            case CALL_FAIL:
            	AbToastUtil.showToast(context, (String)msg.obj+",数据将缓存到本地。您可以过后在网络状况好的情况下上传此次数据。");            	
            	tmpplantbean.setIsupdate(0);
            	db.insertPlant(tmpplantbean);
            	break;
            case CALL_ERROR:
            	AbToastUtil.showToast(context, (String)msg.obj);
            	break;
            	 
            case FILE_UPLOAD_SUCCESS:           
            	AbToastUtil.showToast(context, "上传第"+String.valueOf(plantindex)+"张图片成功！");
            	// Drops the picture just sent, so on a later failure piclist holds only unsent
            	// files.
            	piclist.remove(0);
            	if(piclist.size()>0){
            		sendImgFileByAfinal(piclist.get(0).getUrl(),plantidString);
            		plantindex++;
            	}else{
            		AbToastUtil.showToast(context, "上传植物发现信息成功！");
            		//////上传成功，退回主页
            		backToMain();
            	}
             	break;
            case FILE_UPLOAD_FAIL:
            	//上传图片失败，图片文件将缓存到pics字段中。下一次网络恢复可以继续上传。
            	//此时需要将将JSON字段pics写回TMPPlantBean对象
            	//信息已上传（Isupdate=1），离线数据中只需再上传图片
            	tmpplantbean.setPics(JSON.toJSONString(piclist));
            	tmpplantbean.setIsupdate(1);
            	db.insertPlant(tmpplantbean);
            	db.updatePlantPic(tmpplantbean.getPlantId(),tmpplantbean);
            	AbToastUtil.showToast(context,"上传第"+String.valueOf(plantindex)+"张图片失败！图片将缓存到离线文件中，下次网络恢复可继续上传！");
            	break;           
        }   
    }   
      };	
      
	//返回到首页
	private void backToMain(){
		// selectPage 1 tells MainActivity which page to open; finishing the current activity
		// removes the upload screen from the back stack.
		Intent intent =new Intent(context,MainActivity.class);
        intent.putExtra("selectPage",1);
        context.startActivity(intent);
        ((Activity) context).finish();		
	}
}
