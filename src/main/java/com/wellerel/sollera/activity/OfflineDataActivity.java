/*
 * Lists the plant records kept in the local database and uploads the ones the user selects. Each
 * upload runs in two phases: a record whose isupdate flag is 0 first has its text fields posted,
 * and the server's reply becomes its new plantId. Then each picture in its pics JSON is posted as
 * a file. Network callbacks hand their results to myHandler as Message objects. The handler writes
 * the new id and the shrinking picture list back to the database through DBManager. The click
 * handler, the upload callbacks and the handler all share plantlist and the adapter's static
 * selection map, keyed by list position.
 */
package com.wellerel.sollera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.alvilia.viewer.db.DBManager;
import com.sollera.demo.R;
import com.wellerel.sollera.adapter.PlantOfflineListAdapter;
import com.wellerel.sollera.model.PlantBean;
import com.wellerel.sollera.model.PlantPictures;
import com.wellerel.sollera.model.UserInfo;
import com.wellerel.sollera.util.UrlUtil;
import com.wellerel.sollera.util.UserUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.kobjects.base64.Base64;

/**
 * 描述：未上传数据界面.
 * 界面包含了列表视图，用于显示未上传的任务项，可以选择后上传
 */
public class OfflineDataActivity extends AbActivity implements View.OnClickListener,
        AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    private static final String TAG = "OfflineDataActivity";
    /**
     * Message codes for myHandler; the network callbacks set them as msg.what, and each switch
     * branch below handles one.
     */
    private static final int CALL_SUCCESS = 10;
    private static final int CALL_FAIL = 11;
    private static final int CALL_ERROR = 12;
    private static final int Get_GPS = 13;
    private static final int FILE_UPLOAD_SUCCESS = 14;
    private static final int FILE_UPLOAD_FAIL = 15;
    private ListView listview;// 离线数据列表。
    /**
     * The PlantBean objects here are the same instances handed to the upload tasks, so changes
     * made by the callbacks show up in this list.
     */
    private List<PlantBean> plantlist;// 本地数据库存放的信息列表
    private Button imgsendButton;
    private AbHttpUtil mAbHttpUtil = null;
    private PlantOfflineListAdapter mAdapter;
    private TextView txtSelectAllTextView;// 全选按钮
    private TextView txtCancelAllTextView;// 取消按钮
    private UserInfo userinfo;
    /**
     * Kept equal to the list size after select-all and 0 after cancel; individual checkbox changes
     * are not tracked here.
     */
    private int checkNum; // 记录选中的条目数量
    /**
     * Shown in the image-failure toast; reset to 0 each time a record is queued for upload.
     */
    private int plantindex=0;// 发现信息序号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.offline_list);
        userinfo = UserUtil.getUserInfo(this);// 得到用户信息
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        // 10000 ms timeout for the AbHttpUtil client, which only sendImgInfo uses; the FinalHttp
        // clients set their own.
        mAbHttpUtil.setTimeout(10000);

        initView();// 初始化组件
        getDbList();// 加载未上传的信息数据

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all:
                // 全选
                for (int i = 0; i < plantlist.size(); i++) {
                    // Selection lives in the adapter's static map keyed by list position, so
                    // positions must match plantlist indexes.
                    PlantOfflineListAdapter.getIsSelected().put(i, true);
                    AbLogUtil.d(TAG, i + ",data=");
                }
                // Every row is now selected, so the count is the full list size.
                checkNum = plantlist.size();
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.cancel:
                // 取消全选
                for (int i = 0; i < plantlist.size(); i++) {
                    PlantOfflineListAdapter.getIsSelected().put(i, false);
                }
                checkNum = 0;
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.uploadimg_btnsend:
                // 上传图片
                ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
                for (int i = 0; i < plantlist.size(); i++) {
                    // Reads the Boolean for position i and unboxes it, so each position must have
                    // an entry in the map.
                    if (PlantOfflineListAdapter.getIsSelected().get(i)) {
                        final PlantBean planttmp = plantlist.get(i);
                        final int index = i;  //sid in the list
                        plantindex=0;   
                        singleThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // isupdate 0 means the text fields have not reached the
                                    // server, so they go first; any other value means only the
                                    // pictures remain.
                                    if (planttmp.getIsupdate() == 0) {
                                        AbLogUtil.d(TAG, "上传，id=" + index + "，图片数据=" + plantlist.get(index).getPics() + "，上传状态=" + plantlist.get(index).getIsupdate());
                                        sendImgInfoByAfinal(planttmp, index);
                                    } else {
                                        AbLogUtil.d(TAG, "上传，id=" + index + "，图片数据=" + plantlist.get(index).getPics() + "，上传状态=" + plantlist.get(index).getIsupdate());
                                        sendImgFiles(planttmp);
                                    }
                                } catch (Exception e) {
                                    AbLogUtil.d(TAG, e.getMessage());
                                }
                            }
                        });

                    }
                }
                // The queued uploads still run; the thread ends after the last one.
                singleThreadExecutor.shutdown();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {

    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {

    }

    /**
     * 描述：初始化视图
     * 初始化生成列表视图listview,绑定全选、取消、上传按钮点击事件
     */
    private void initView() {
        listview = (ListView) findViewById(R.id.offlineListView);
        txtSelectAllTextView = (TextView) findViewById(R.id.select_all);
        txtCancelAllTextView = (TextView) findViewById(R.id.cancel);
        imgsendButton = (Button) findViewById(R.id.uploadimg_btnsend);

        txtSelectAllTextView.setOnClickListener(this);
        txtCancelAllTextView.setOnClickListener(this);
        imgsendButton.setOnClickListener(this);
    }


    /**
     * Loads every stored record into plantlist and binds it to the list view; with no records the
     * activity closes right away.
     */
    private void getDbList() {
        DBManager db = new DBManager(this);
        plantlist = db.getPlantInfo("");// 获取数据库中所有的随手拍数据
        if (plantlist.size() > 0) {
            // 显示未上传的任务项目
            mAdapter = new PlantOfflineListAdapter(this, plantlist);
            listview.setAdapter(mAdapter);
        } else {
            AbToastUtil.showToast(this, "不存在离线数据！ ");
            // Finishing here leaves mAdapter null, so no click handling can run against an empty
            // list.
            this.finish();
        }
    }

    //上传信息
    private void sendImgInfo(PlantBean pb) {
        // Posts the same fields as sendImgInfoByAfinal through AbHttpUtil, without quoting, and
        // only logs the outcome; nothing here posts to myHandler.
        AbRequestParams params = new AbRequestParams();
        params.put("phone", pb.getAuthor());// 手机号码
        params.put("lon", pb.getLongitute());// 采集点的经度值
        params.put("lat", pb.getLatitude());// 采集点的纬度值
        params.put("User_ID", userinfo.getUser_ID());// 用户的id
        // 采集者的姓名。
        try {
            // The "Unicode" charset in Java is UTF-16 with a byte-order mark, so "Ab" becomes FE
            // FF 00 41 00 62, six bytes, which Base64 turns into eight characters.
            params.put("author", Base64.encode(userinfo.getUser_Name().getBytes("Unicode")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // 标题。
            params.put("title", Base64.encode(pb.getTitle().getBytes("Unicode")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 上传信息
        try {
            mAbHttpUtil.post(UrlUtil.uploadPlantInfo_new, params, new AbStringHttpResponseListener() {
                @Override
                public void onStart() {
                    AbLogUtil.d(TAG, "开始上传信息！");
                }

                @Override
                public void onFinish() {
                    AbLogUtil.d(TAG, "上传信息执行完毕");
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    AbLogUtil.d(TAG, "上传失败，返回数据:" + content);
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    AbLogUtil.d(TAG, "上传成功,返回数据:" + content);
                }

            });
        } catch (Exception e) {
            AbLogUtil.d(TAG, e.getMessage());
        }
    }

    /**
     * Posts one record's text fields; the index is the record's list position, which travels back
     * to the handler in the distance field.
     */
    private void sendImgInfoByAfinal(PlantBean pb, int id) {
        final PlantBean pbSend = pb;
        final int index = id;  //sid in the list

        AjaxParams params = new AjaxParams();
        params.put("phone", "\"" + pb.getAuthor() + "\"");// 手机号码
        // 各参数值用引号包裹
        params.put("lon", "\"" + pb.getLongitute() + "\"");// 采集点的经度值
        params.put("lat", "\"" + pb.getLatitude() + "\"");// 采集点的纬度值
        params.put("User_ID", "\"" + userinfo.getUser_ID() + "\"");// 用户的id
        try {
            // 采集者的姓名。
            params.put("author", "\"" + Base64.encode(userinfo.getUser_Name().getBytes("Unicode")) + "\"");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // 标题。
            params.put("title", "\"" + Base64.encode(pb.getTitle().getBytes("Unicode")) + "\"");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The flag is set to 0 before the post, so until the success callback runs, the record
        // counts as not yet uploaded.
        pb.setIsupdate(0);//设置上传标识为0
        // 上传信息
        FinalHttp fh = new FinalHttp();
        fh.configTimeout(10000);// 设置超时时间
        fh.post(UrlUtil.uploadPlantInfo_new, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {// 开始请求时调用
                AbLogUtil.d(TAG, "开始上传信息！");
            }

            @Override
            public void onLoading(long count, long current) {// 文件上传进度回调
            }

            @Override
            public void onSuccess(Object t) {
                // 上传成功，并获取上传成功后服务器返回的信息
                AbLogUtil.d(TAG, "上传成功,返回数据:" + t.toString());
                // An empty reply body is treated as a failure, and the record keeps its old id and
                // flag.
                if(t.toString().equals("")){
                    // 上传失败
                    Message msg = new Message();
                    msg.what = CALL_FAIL;
                    msg.obj = "上传失败";
                    myHandler.sendMessage(msg);
                }else{  
                    Message msg = new Message();
                    // 上传成功后调用更新。
                    msg.what = CALL_SUCCESS;
                    // The local id is parked in talks so that the handler can find the database
                    // row under its old id before the server id replaces it.
                    pbSend.setTalks(pbSend.getPlantId());// 临时保存原始id
                    // The reply body becomes the plantId, which the picture uploads then send as
                    // "id".
                    pbSend.setPlantId(t.toString());
                    pbSend.setIsupdate(1);// 标识说明信息已上传，下一步只需要上传图片就可以了，设置距离为id附带值的传输。
                    pbSend.setDistance(String.valueOf(index));
                    msg.obj = pbSend;
                    myHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // 上传失败，并返回服务器错误提示信息。
                AbLogUtil.d(TAG, "上传失败，返回数据:" + strMsg);
                // 上传失败，
                Message msg = new Message();
                msg.what = CALL_FAIL;
                msg.obj = strMsg;
                myHandler.sendMessage(msg);
            }
        });
    }

    //上传图片Afinal框架
    private void sendImgFileByAfinal(PlantPictures ppicbean, String plantid) {
        // Posts one picture file under the given plant id; success and failure are both reported
        // to myHandler.
        AjaxParams params = new AjaxParams();
        try {
            // 添加你需要上传的文件 由于同时可以上传多个文件，所以需要id 说明.
            // 添加文件
            params.put("id", plantid);
            File file1 = new File(ppicbean.getUrl());
            // The form field is named after the file's own name, and the server id goes in the
            // separate "id" field.
            params.put(file1.getName(), file1);
        } catch (Exception e1) {
            AbLogUtil.d(TAG, e1.getMessage());
            // If building the parameters throws, no request is made and the handler shows the
            // failure toast instead.
            myHandler.sendEmptyMessage(FILE_UPLOAD_FAIL);
            return;
        }
        FinalHttp fh = new FinalHttp();
        fh.configTimeout(10000);// 设置超时时间
        fh.post(UrlUtil.uploadPicfile, params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                // 开始请求时调用
            }

            @Override
            public void onLoading(long count, long current) {// 文件上传进度回调
                AbLogUtil.d(TAG, current + "/" + count);
            }

            @Override
            public void onSuccess(Object t) {
                // 只有在上传成功，并获取上传成功后服务器返回的信息的时候，调用该方法
                AbLogUtil.d(TAG, "Afinal图片上传成功，data=" + t.toString());
                MsgBean mb = new MsgBean();
                mb.plantidString = plantid;
                mb.pPic = ppicbean;// 上传成功，交给消息处理器更新列表和数据库
                Message msg = new Message();
                msg.what = FILE_UPLOAD_SUCCESS;
                msg.obj = mb;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                AbLogUtil.d(TAG, "Afinal上传失败，t=" + toString() + "，errorNo=" + errorNo + "，strMsg=" + t.toString());
                // Removes any dialog shown on this activity before the failure toast is posted.
                AbDialogUtil.removeDialog(OfflineDataActivity.this);
                myHandler.sendEmptyMessage(FILE_UPLOAD_FAIL);
            }
        });
    }

    private void backToMain() {
        // Returns to MainActivity with selectPage 1, then closes this screen.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("selectPage", 1);
        startActivity(intent);
        finish();
    }

    // 上传图片文件任务执行和多线程控制
    private void sendImgFiles(PlantBean plant) {
        // Parses the record's pics JSON into picture entries; an empty array means nothing is
        // queued.
        final List<PlantPictures> piclist = JSON.parseArray(plant.getPics(), PlantPictures.class);
        final PlantBean bean = plant;
        AbLogUtil.d(TAG, "开始上传图片信息,植物id=" + plant.getPlantId());
        if (piclist.size() > 0) {
            // 创建任务执行器
            ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
            for (int i = 0; i < piclist.size(); i++) {
                final int index = i;
                singleThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        AbLogUtil.d(TAG, "正在执行" + bean.getPlantId() + "的线程,线程号=" + index);
                        sendImgFileByAfinal(piclist.get(index), bean.getPlantId());
                    }
                });
            }
            try {
                singleThreadExecutor.shutdown();
                // Blocks the calling thread until every queued sendImgFileByAfinal call has
                // returned, with no practical time limit.
                singleThreadExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
            } catch (Exception e1) {
                AbLogUtil.d(TAG, e1.getMessage());
            }
            AbLogUtil.d(TAG, "发现信息序号=" + plant.getPlantId() + "执行完毕！");
        }
    }

    // 上传回调的消息处理器
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A new DBManager is made for each message, and all database writes for upload results
            // happen here on the handler's thread.
            DBManager db = new DBManager(OfflineDataActivity.this);
            switch (msg.what) {

                case CALL_SUCCESS:// 上传信息返回成功后，自动执行上传图片
                    // This is the same PlantBean held in plantlist; its plantId now holds the
                    // server id, and talks holds the old local id.
                    PlantBean tmpplantbean = (PlantBean) msg.obj;// 返回的是带有图片的实体
                    if (tmpplantbean != null) {
                        AbToastUtil.showToast(OfflineDataActivity.this, "上传第" + tmpplantbean.getPlantId() + "条发现信息成功！");
                        // 更新植物实体数据库
                        // 临时保存原始id
                        String oldid = tmpplantbean.getTalks();
                        // The row is looked up by the old local id and overwritten with the bean,
                        // which now carries the server id and isupdate 1.
                        db.updatePlantPic(oldid, tmpplantbean);
                        // 执行文件上传操作 （按需上传）
                        sendImgFiles(tmpplantbean);
                    }
                    break;
                case CALL_FAIL:
                    // For network failures msg.obj is the error text; for an empty response it is
                    // "上传失败".
                    AbToastUtil.showToast(OfflineDataActivity.this, msg.obj + ",数据将缓存到本地。您可以过后在网络状况好的情况下上传此次数据。");
                    break;
                case CALL_ERROR:// 异常返回
                    AbToastUtil.showToast(OfflineDataActivity.this, (String) msg.obj);
                    break;
                // Removes the uploaded picture from its record, so that only pictures not yet sent
                // stay in the database.
                case FILE_UPLOAD_SUCCESS:// 图片文件上传完毕，从列表和数据库记录中移除该图片
                    MsgBean msgbean = (MsgBean) msg.obj;
                    AbLogUtil.d(TAG, "植物图片，id=" + msgbean.pPic.getObjId());
                    for (int i = 0; i < plantlist.size(); i++) {
                        // 遍历植物列表中的图片数据,删除已经上传的图片数据记录
                        if (plantlist.get(i).getPlantId().equals(msgbean.plantidString)) {
                            List<PlantPictures> piclist = JSON.parseArray(plantlist.get(i).getPics(), PlantPictures.class);
                            for (int j = 0; j < piclist.size(); j++) {
                                // 定位已经上传的图片
                                if (piclist.get(j).getObjId().equals(msgbean.pPic.getObjId())) {
                                    piclist.remove(j);// 按照id序号删除列表项
                                    AbLogUtil.d(TAG, "删除植物，id=" + msgbean.pPic.getObjId());
                                    break;
                                }
                            }
                            plantlist.get(i).setPics(JSON.toJSONString(piclist));
                            // Here the row is found by the server id, which CALL_SUCCESS already
                            // stored in the database.
                            db.updatePlantPic(plantlist.get(i).getPlantId(), plantlist.get(i));
                            AbToastUtil.showToast(OfflineDataActivity.this, "上传第" + msgbean.pPic.getObjId() + "张图片成功！");
                            break;
                        }
                    }
                    break;
                case FILE_UPLOAD_FAIL:// 图片上传失败，提示用户
                    AbToastUtil.showToast(OfflineDataActivity.this, "上传第" + String.valueOf(plantindex) + "张图片失败！图片将缓存到离线文件中，下次网络恢复可继续上传！");
                    break;
                default:
                    break;
            }
        }
    };

    //  辅助类，用于跨线程传递图片上传结果
    public class MsgBean {
        /**
         * Pairs the uploaded picture with its plant id, so that one Message.obj can carry both to
         * the handler.
         */
        public PlantPictures pPic;
        public String plantidString;
    }
}
