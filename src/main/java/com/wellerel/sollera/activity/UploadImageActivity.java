/*
 * Lets the user take photos with the camera app, preview the newest one and send them with a title
 * as a new find. Each camera press creates a new target file in the app's external pictures
 * directory and passes its URI to the capture intent. When a capture succeeds, onActivityResult
 * records that file's path as a picture entry in picList. Send needs at least one photo and a
 * title; sendFind then builds a plant record from a random id, the user's account, the last
 * location in AppContext and the photo list as JSON, and hands it to the upload helper.
 */
package com.wellerel.sollera.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ab.activity.AbActivity;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.StringUtil;
import com.alibaba.fastjson.JSON;
import com.sollera.demo.R;
import com.wellerel.sollera.model.PlantBean;
import com.wellerel.sollera.model.PlantPictures;
import com.wellerel.sollera.model.UserInfo;
import com.wellerel.sollera.util.AppContext;
import com.wellerel.sollera.util.UpLoadImageHttpUtil;
import com.wellerel.sollera.util.UserUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/*拍照上传发现界面*/
public class UploadImageActivity extends AbActivity implements View.OnClickListener{
	private static final String TAG = "UploadImageActivity";
	/**
	 * Request code that onActivityResult matches, so results from other started activities are
	 * ignored.
	 */
	private static final int TAKE_PHOTO = 1;
	private EditText ed_Title;
	private ImageView img_Photo;
	private Button btn_Camera;
	private Button btn_Send;
	private Button btn_Back;
	/**
	 * Replaced on every camera press, so onActivityResult only looks at the file of the most
	 * recent capture request.
	 */
	private File photoFile;// 相机写入的照片文件
	private List<PlantPictures> picList = new ArrayList<PlantPictures>();// 已拍的照片，Url为本地路径
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.uploadimage);
		initView();
	}
	
	private void initView(){
		ed_Title = (EditText)this.findViewById(R.id.upload_title);
		img_Photo = (ImageView)this.findViewById(R.id.upload_img);
		btn_Camera = (Button)this.findViewById(R.id.upload_camera);
		btn_Send = (Button)this.findViewById(R.id.upload_send);
		btn_Back = (Button)this.findViewById(R.id.upload_back);
		btn_Camera.setOnClickListener(this);
		btn_Send.setOnClickListener(this);
		btn_Back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_back:
			this.onBackPressed();
			break;
		case R.id.upload_camera:
			// A millisecond timestamp as the name keeps consecutive photos from overwriting each
			// other's files.
			photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, TAKE_PHOTO);
			break;
		case R.id.upload_send:
			String title = ed_Title.getText().toString();
			// The photo check runs before the title check, so with neither present only the photo
			// message is shown.
			if(picList.size() == 0){
				AbToastUtil.showToast(this,"请先拍照！");
				return;
			}
			if(StringUtil.isNullOrEmpty(title)){
				AbToastUtil.showToast(this,"标题不能为空！");
				return;
			}
			sendFind(title);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checking that the file exists covers a camera app that reports RESULT_OK without writing
		// the output file.
		if(requestCode == TAKE_PHOTO && resultCode == RESULT_OK && photoFile.exists()){
			PlantPictures pic = new PlantPictures();
			// Ids follow list position starting at 1, so the first photo gets "1" and the third
			// gets "3".
			pic.setObjId(String.valueOf(picList.size() + 1));
			pic.setUrl(photoFile.getAbsolutePath());
			pic.setUrl_t(photoFile.getAbsolutePath());
			picList.add(pic);
			// Only the newest photo is previewed; earlier ones stay in picList and are still sent.
			img_Photo.setImageBitmap(BitmapFactory.decodeFile(photoFile.getAbsolutePath()));
			AbLogUtil.d(TAG, "照片:" + photoFile.getAbsolutePath());
		}
	}

	/**
	 * 上传发现：信息上传失败时以本地id缓存到数据库，可在离线数据中再上传
	 */
	private void sendFind(String title){
		UserInfo userinfo = UserUtil.getUserInfo(this);
		PlantBean pb = new PlantBean();
		// A random UUID as the plant id makes every send a distinct record, even with a repeated
		// title.
		pb.setPlantId(UUID.randomUUID().toString());
		pb.setTitle(title);
		pb.setAuthor(userinfo.getUser_Account());// 手机号码
		pb.setLatitude(String.valueOf(AppContext.latitude));
		pb.setLongitute(String.valueOf(AppContext.longitude));
		// Formatted in the device's default time zone as year-month-day hour:minute:second.
		pb.setCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		// Both Url and Url_t hold local file paths at this point, not server addresses.
		pb.setPics(JSON.toJSONString(picList));
		new UpLoadImageHttpUtil(this, userinfo).sendImgInfo(pb);
	}

	@Override
	public void onBackPressed() {
		// 打开本界面时主页已关闭，返回时重新打开主页
		replaceActivity(MainActivity.class);
		// Finishing after replaceActivity keeps this screen off the back stack once the main
		// screen is reopened.
		finish();
	}
}
