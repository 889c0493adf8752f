/*
 * Shows plants near the user on a map and in a list, and lets the user search them or open their
 * details. A LocationClient started in onCreateView feeds MyLocationListenner, which keeps the
 * latest fix in mlatitude and mlongitude. The first fix recenters the map and calls getList. Each
 * finished map move clears the overlays and calls getList for the new center, and addInfosOverlay
 * turns the reply into markers that carry their PlantBean for the marker click popup. onClick
 * switches between the map and list layouts, and isDefaultList records whether nearby data (list)
 * or search results (searchlist) are current. onDestroy saves the last fix through CacheUtil, and
 * onCreateView reads it back to center the map before the first fix arrives.
 */
package com.wellerel.sollera.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.sollera.demo.R;
import com.wellerel.sollera.activity.PlantDetailActivity;
import com.wellerel.sollera.activity.UploadImageActivity;
import com.wellerel.sollera.adapter.MapListAdapter;
import com.wellerel.sollera.model.PlantBean;
import com.wellerel.sollera.model.PlantPictures;
import com.wellerel.sollera.model.UserInfo;
import com.wellerel.sollera.util.AppContext;
import com.wellerel.sollera.util.CacheUtil;
import com.wellerel.sollera.util.UrlUtil;
import com.wellerel.sollera.util.UserUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.kobjects.base64.Base64;

/**
 * Registered as the click listener for the search, near, camera, back and recenter controls, all
 * dispatched by view id in onClick.
 */
public class AddressFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = "AddressFragment";

	private MapView mView;
	/**
	 * Taken from mView in onCreateView; the marker, map and status listeners all use it, so they
	 * can only be set after that point.
	 */
	BaiduMap mBaiduMap;
	// UI相关
	Button requestLocButton;
	BitmapDescriptor mCurrentMarker;
	RadioGroup.OnCheckedChangeListener radioButtonListener;
	private LinearLayout mMarkerInfoLy;
	private EditText ed_search;
	private Button btn_search;
	private ImageView imageViewNear, imageViewCamera, rtn_local,imageViewdetail;
	private FrameLayout linerMap;
	private RelativeLayout title_map,title_list;
	private LinearLayout linerList;
	private TextView txt_map_back;
	private ImageView back_image;
	/**
	 * list holds the last nearby reply from getList and searchlist the last search reply; the back
	 * controls pick which one to redraw.
	 */
	private List<PlantBean> list,searchlist;
	private MapListAdapter mAdapter;
	private ListView listMap;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private BitmapDescriptor mIconMakerNo, mIconMakerYes;
	private UserInfo userinfor;
	/**
	 * Latest fix from the location listener; both stay 0 until a fix arrives, and getList and the
	 * search treat 0 as having no position.
	 */
	private double mlatitude, mlongitude;
	private SDKReceiver mReceiver;

	public MyLocationListenner myListener = new MyLocationListenner();

	LocationClient mLocClient;
	/**
	 * Lets only the first fix recenter the map and load plants; later fixes just move the location
	 * dot and update the fields.
	 */
	boolean isFirstLoc = true;// 是否首次定位

	// 请求的对象
	private AbHttpUtil mAbHttpUtil = null;
	
	/**
	 * Created lazily by whichever of the marker click or popupInfo runs first, so the 65 pixel
	 * size limits apply only if popupInfo created it.
	 */
	private FinalBitmap mFinalBitmap = null;
	
	/**
	 * True while nearby data is current; the search sets it to false and back_image sets it back
	 * to true.
	 */
	private Boolean isDefaultList = true; //当前map显示数据是否为默认附近的数据
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AbLogUtil.d(TAG, "初始化 LocationClient");
		mLocClient = new LocationClient(getActivity()
				.getApplicationContext());
		// Fixes are asked for in bd09ll coordinates about every 1000 ms with GPS on, so the
		// location dot and the stored coordinates keep updating.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setProdName("solleRa"); // 设置产品线名称
		option.setNeedDeviceDirect(true);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		option.SetIgnoreCacheException(true);
		option.setIgnoreKillProcess(true);
		mLocClient.setLocOption(option);

		// The listener is registered here, before the client is started in onCreateView, so it
		// receives the first fix.
		mLocClient.registerLocationListener(myListener);

	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.addressfragment, container, false);
		mView = (MapView) view.findViewById(R.id.addressfmap);
		mMarkerInfoLy = (LinearLayout) view.findViewById(R.id.id_marker_info);
		// 构建Marker图标
		mIconMakerNo = BitmapDescriptorFactory
				.fromResource(R.drawable.map_no_identify);
		mIconMakerYes = BitmapDescriptorFactory
				.fromResource(R.drawable.map_yes_identify);

		ed_search = (EditText) view.findViewById(R.id.ed_search);
		btn_search = (Button) view.findViewById(R.id.btn_search);
		imageViewNear = (ImageView) view.findViewById(R.id.img_Near);
		imageViewCamera = (ImageView) view.findViewById(R.id.img_pz);
		rtn_local=(ImageView) view.findViewById(R.id.rtn_local);
		linerMap = (FrameLayout) view.findViewById(R.id.linerMap);
		linerList = (LinearLayout) view.findViewById(R.id.linerList);
		listMap = (ListView)view.findViewById(R.id.listMap); 
		title_map=(RelativeLayout)view.findViewById(R.id.title_map);
		title_list=(RelativeLayout)view.findViewById(R.id.title_list);
		txt_map_back=(TextView)view.findViewById(R.id.back_map);
		back_image=(ImageView)view.findViewById(R.id.back_image);
		btn_search.setOnClickListener(this);
		imageViewNear.setOnClickListener(this);
		imageViewCamera.setOnClickListener(this);
		txt_map_back.setOnClickListener(this);
		back_image.setOnClickListener(this);
		rtn_local.setOnClickListener(this);
		userinfor = UserUtil.getUserInfo(getActivity());
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		// The null check registers the receiver only once even if the view is built again;
		// onDestroy unregisters it.
		if (mReceiver == null) {
			mReceiver = new SDKReceiver();
			getActivity().registerReceiver(mReceiver, iFilter);
		}

		
		
		
		
		mView.showScaleControl(true);
		mView.showZoomControls(false);
		mBaiduMap = mView.getMap();
		
		// Zoom is held between level 3 and level 19 and starts at 18; the next step centers on the
		// last saved coordinates until a fix replaces them.
		mBaiduMap.setMaxAndMinZoomLevel(19, 3);//最大19级放大，最小3级缩小
		MapStatus mMapStatus = new MapStatus.Builder().zoom(18).build();//设置地图状态放大等级18级
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
		
		 MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(CacheUtil.LoadLastLatLonData(getActivity()));
		 mBaiduMap.animateMapStatus(u);
		 

		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		// NORMAL mode does not follow the user, so the map only recenters on the first fix or
		// through rtn_local.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				mCurrentMode, true, null));
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); // 普通地图

		mBaiduMap.setMyLocationEnabled(true);
		// 开启定位图层

		// 开始定位
		if (mLocClient != null && !mLocClient.isStarted()) {
			AbLogUtil.d(TAG,"地图服务开始启动");
			mLocClient.start();
			try {
				Thread.sleep(1000);
				AbLogUtil.d(TAG,"地图服务启动状态:" + mLocClient.isStarted());
				AbLogUtil.d(TAG,"版本号:" + mLocClient.getVersion());
			} catch (Exception e) {

			}
		}

		// Both need mBaiduMap, which was assigned above.
		initMarkerClickEvent(); // marker点击事件
		initMapClickEvent(); // map点击事件

		// 初始化HttpUtil
		mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
		// Requests time out after 10000 ms.
		mAbHttpUtil.setTimeout(10000);

		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) { // 主要可见、不可见监听
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {

			AbLogUtil.d(TAG,"fragment开启");
		} else if (!isVisibleToUser) {
			AbLogUtil.d(TAG,"fragment关闭");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * 按经纬度获取附近植物数据
	 */
	public void getList(double mmlatitude, double mmlongitude) {
		// A zero in either coordinate counts as no fix; for example getList(0, 116.4) only shows
		// the toast and sends nothing.
		if (mmlatitude != 0 && mmlongitude != 0) {
			AbLogUtil.d(TAG,"传入 经度:" + mlatitude + ";纬度:" + mlongitude);
			AbRequestParams params = new AbRequestParams();
			params.put("longitude", String.valueOf(mmlongitude));// 经度
			params.put("latitude", String.valueOf(mmlatitude));// 纬度
			// Asks for at most 2000 plants within 300 m of the given point, the same limits the
			// search in onClick uses.
			params.put("distance", String.valueOf(300));// 距离（m米）
			params.put("count", String.valueOf(2000));// 条数
			try {
				// Same key encoding as the search in onClick, applied to empty text.
				params.put("key", Base64.encode("".getBytes("Unicode")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			mAbHttpUtil.get(UrlUtil.getNearbyPlantList, params,
					new AbStringHttpResponseListener() {

						// 获取数据成功会调用这里
						@Override
						public void onSuccess(int statusCode, String content) {
							AbLogUtil.d(TAG,"植物数据获取成功=" + content);
							// An empty body keeps the old list; after a map move the overlays were
							// already cleared, so the map then shows no markers.
							if (!content.equals("")) {
								// Replaces the nearby list, which feeds both the markers and the
								// Near list view.
								list = JSON.parseArray(content,PlantBean.class);
								addInfosOverlay(list);
							}

						}

						// 开始执行前
						@Override
						public void onStart() {
							// Catches exceptions from showing the dialog, for example when the
							// fragment is no longer attached.
							try {
								AbDialogUtil.showProgressDialog(getActivity(), 0,
										"正在查询...");
							} catch (Exception ex) {
								AbLogUtil.d(TAG,"异常"+ ex.getMessage());
							}
						}

						// 完成后调用，失败，成功
						@Override
						public void onFinish() {
							AbDialogUtil.removeDialog(getActivity());
						}

						// 当执行过程中出现异常调用
						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							if (getActivity() != null) {
								AbToastUtil.showToast(getActivity(),
										"植物数据获取失败。");
							}
							AbDialogUtil.removeDialog(getActivity());
						}

					});
		} else {
			AbToastUtil.showToast(getActivity(),
					"经纬度获取失败，暂时不能获取植物数据！");
		}
	}

	/**
	 * 添加植物Marker
	 * 
	 * @param infos
	 */
	private void addInfosOverlay(List<PlantBean> infos) {
		// Removes every overlay, including the InfoWindow, so the map shows exactly the passed
		// list. A list that never loaded (null) leaves the map empty.
		mBaiduMap.clear();
		if (infos == null) {
			return;
		}
		// Each coordinate string is parsed with Double.valueOf. An identify state containing "1"
		// selects the identified icon; null or "0" selects the unidentified icon.
		for (PlantBean info : infos) {
			// 经纬度
			LatLng latLng = new LatLng(Double.valueOf(info
					.getLatitude()), Double.valueOf(info
					.getLongitute()));
			OverlayOptions overlayOptions;
			if (info.getIdentifyState() != null
					&& info.getIdentifyState().contains("1")) {

				// 添加图标
				overlayOptions = new MarkerOptions().position(latLng)
						.icon(mIconMakerYes).zIndex(5);
			} else {

				overlayOptions = new MarkerOptions().position(latLng)
						.icon(mIconMakerNo).zIndex(5);
			}
			Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
			// 将信息放置在Marker中
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			// onMarkerClick reads this "info" entry back to fill the popup.
			marker.setExtraInfo(bundle);
		}
	}

	/**
	 * 初始化Map点击事件
	 */
	private void initMapClickEvent() {
		// 对Map的点击事件监听
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			/**
			 * 单击地图的时候回调
			 */
			@Override
			public void onMapClick(LatLng point) {
				// 隐藏marker信息
				mMarkerInfoLy.setVisibility(View.GONE);
				// 隐藏气泡
				mBaiduMap.hideInfoWindow();

			}

			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				// Returning false leaves POI clicks to the map's default handling.
				return false;
			}

		});
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus status) {

			}

			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
				// Each finished pan or zoom, including the animations started by the first fix and
				// rtn_local, drops all overlays and reloads nearby plants around the new center,
				// even while search results are drawn.
				mBaiduMap.clear();
				getList(status.target.latitude, status.target.longitude);
			}

			@Override
			public void onMapStatusChange(MapStatus status) {

			}
		});
	}

	/*
	 * 初始化Marker点击事件
	 */
	private void initMarkerClickEvent() {
		// 对Marker的点击
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
	        public boolean onMarkerClick(Marker marker) {
				// The PlantBean stored by addInfosOverlay.
				final PlantBean info = (PlantBean) marker.getExtraInfo().get("info");
				AbLogUtil.d(TAG,"点击图标,植物ID:" + info.getPlantId());
		        //创建InfoWindow展示的view
		        LayoutInflater factory = 
		        		LayoutInflater.from(getActivity());
		        // A new popup view is inflated on each click; none is reused.
		        View popViewLocation = factory.inflate(R.layout.popview1, null);
		        popViewLocation.setBackgroundResource(R.drawable.map_pop_bg);
		        ViewHolder viewHolder = new ViewHolder();
	            viewHolder.imageView = (ImageView) popViewLocation
						.findViewById(R.id.popImg);
				viewHolder.Namecn = (TextView) popViewLocation
						.findViewById(R.id.Namecn);
				viewHolder.Namelating = (TextView) popViewLocation
						.findViewById(R.id.Namelating);
				viewHolder.infoDistance = (TextView) popViewLocation
						.findViewById(R.id.info_distance);
				viewHolder.infoOffer = (TextView) popViewLocation
						.findViewById(R.id.info_offer);
				// Overwrites the shared field that popupInfo also sets, so it points to the latest
				// popup's detail icon.
				imageViewdetail = (ImageView) popViewLocation.findViewById(R.id.img_detail);
				popViewLocation.setTag(viewHolder);
				List<PlantPictures> ppList = PlantPictures
						.getPlantPics(info.getPics());
				
		    	// Created here without the size limits that popupInfo sets.
		    	if (mFinalBitmap == null) {
		    		AbLogUtil.d(TAG, "图片对象申请");
					mFinalBitmap = FinalBitmap.create(getActivity());
					mFinalBitmap.configLoadingImage(R.drawable.image_loading);
					mFinalBitmap.configLoadfailImage(R.drawable.image_error);
					AbLogUtil.d(TAG, "图片设置完成");
		    	}
				
				// Picture, provider and distance are filled only when the plant has at least one
				// picture. If a coordinate does not parse, the distance text is left unset.
				if (ppList.size() > 0){
					AbLogUtil.d(TAG,"地图图片路径=" + ppList.get(0).getUrl_t());
					mFinalBitmap.display(viewHolder.imageView, ppList
							.get(0).getUrl_t());

					viewHolder.infoOffer.setText("提供:" + info.getAuthor());
					try {
						double lat = Double.parseDouble(info
								.getLatitude());
						double lon = Double.parseDouble(info
								.getLongitute());
						viewHolder.infoDistance.setText("距离:"
								+ AppContext.getDistance(lat, lon));
					} catch (Exception e) {

					}
				}
				// Same identify-state rule as the marker icon; unidentified plants show a prompt
				// instead of names.
				if (info.getIdentifyState() != null && info.getIdentifyState().contains("1"))
				{ 
					viewHolder.Namecn.setText(info.getCHS_NAME());
					viewHolder.Namelating.setText(info.getL_NAME());
				} 
				else {
					viewHolder.Namecn.setText("未鉴定");
					viewHolder.Namelating.setText("点击详细，帮助鉴定一下吧！");
				}
		        
		        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								PlantDetailActivity.class);
						Bundle bundleSimple = new Bundle();
						bundleSimple.putString("plantId", info.getPlantId());
						intent.putExtras(bundleSimple);
						// 跳转到植物详情页面
						startActivity(intent);
					}
				});
		        // Opens the same detail screen as tapping the picture.
		        imageViewdetail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								PlantDetailActivity.class);
						Bundle bundleSimple = new Bundle();
						bundleSimple.putString("plantId", info.getPlantId());
						intent.putExtras(bundleSimple);
						// 跳转到植物详情页面
						startActivity(intent);
					}
				});
		        
		        
		        
		        // Moves the window's anchor 47 pixels up on screen so it sits above the marker
		        // icon; a marker at screen point (200, 500) anchors the window at (200, 453).
		        LatLng ll = marker.getPosition();
		        Point p = mBaiduMap.getProjection().toScreenLocation(ll);
		        p.y -= 47;
		        LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);

		        //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
		        InfoWindow mInfoWindow = new InfoWindow(popViewLocation, llInfo, 0);
		        //显示InfoWindow
		        mBaiduMap.showInfoWindow(mInfoWindow);
				// Returning true consumes the click so the map does not handle it too.
				return true;
	        }
	    });
	}

	
	
	// 弹出infoWindow信息
	protected void popupInfo(LinearLayout mMarkerLy, final PlantBean info) {
		// 设置mMarkerLy中的信息
		if (mMarkerLy.getTag() == null) {
			// The holder is cached in the layout's tag, so the view lookups run only on the first
			// call.
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) mMarkerLy
					.findViewById(R.id.info_img);
			viewHolder.Namecn = (TextView) mMarkerLy
					.findViewById(R.id.Namecn);
			viewHolder.Namelating = (TextView) mMarkerLy
					.findViewById(R.id.Namelating);
			viewHolder.infoDistance = (TextView) mMarkerLy
					.findViewById(R.id.info_distance);
			viewHolder.infoOffer = (TextView) mMarkerLy
					.findViewById(R.id.info_offer);
			imageViewdetail = (ImageView) mMarkerLy.findViewById(R.id.img_detail);
			mMarkerLy.setTag(viewHolder);
		}
		ViewHolder viewHolder = (ViewHolder) mMarkerLy.getTag();

		LatLng latLng = new LatLng(Double.valueOf(info
				.getLatitude()), Double.valueOf(info
				.getLongitute()));

		// 让infoWindow在地图中心显示
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
		// Centers the map on the plant without animation.
		mBaiduMap.setMapStatus(u);

		if (mFinalBitmap == null) {
			AbLogUtil.d(TAG, "图片对象申请");
			mFinalBitmap = FinalBitmap.create(getActivity());
			mFinalBitmap.configLoadingImage(R.drawable.image_loading);
			mFinalBitmap.configLoadfailImage(R.drawable.image_error);
			// Caps the loaded bitmaps at 65 by 65, only when this method creates the loader.
			mFinalBitmap.configBitmapMaxHeight(65);
			mFinalBitmap.configBitmapMaxWidth(65);
			AbLogUtil.d(TAG, "图片设置完成");
		}
		List<PlantPictures> ppList = PlantPictures
				.getPlantPics(info.getPics());
		AbLogUtil.d(TAG,"地图图片数据=" + info.getPics());
		if (ppList.size() > 0) {
			AbLogUtil.d(TAG,"地图图片路径=" + ppList.get(0).getUrl_t());
			mFinalBitmap.display(viewHolder.imageView, ppList
					.get(0).getUrl_t());

			viewHolder.infoOffer.setText("提供:" + info.getAuthor());
			try {
				double lat = Double.parseDouble(info
						.getLatitude());
				double lon = Double.parseDouble(info
						.getLongitute());
				viewHolder.infoDistance.setText("距离:"
						+ AppContext.getDistance(lat, lon));
			} catch (Exception e) {

			}
		}

		// 鉴定状态
		if (info.getIdentifyState() != null
				&& info.getIdentifyState().contains("1")) {
			viewHolder.Namecn.setText(info.getCHS_NAME());
			viewHolder.Namelating.setText(info.getL_NAME());
		} else {
			viewHolder.Namecn.setText("未鉴定");
			viewHolder.Namelating.setText("点击详细，帮助鉴定一下吧！");
		}

		viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(),
						PlantDetailActivity.class);
				Bundle bundleSimple = new Bundle();
				bundleSimple.putString("plantId", info.getPlantId());
				intent.putExtras(bundleSimple);
				// 跳转到植物详情页面
				startActivity(intent);
			}
		});
		
		imageViewdetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(),
						PlantDetailActivity.class);
				Bundle bundleSimple = new Bundle();
				bundleSimple.putString("plantId", info.getPlantId());
				intent.putExtras(bundleSimple);
				// 跳转到植物详情页面
				startActivity(intent);
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// MapView needs the fragment's resume and pause calls forwarded to it.
		mView.onResume();

		AbLogUtil.d(TAG,"onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		mView.onPause();
		AbLogUtil.d(TAG,"onPause");
	}

	@Override
	public void onDestroy() {
		// Location stops and the receiver is unregistered before the map view is destroyed.
		// Setting mView to null makes any later location callback return early.
		mLocClient.stop();
		getActivity().unregisterReceiver(mReceiver);
		mView.onDestroy();
		mView = null;
		
		// Stores the last fix for the next start; both values are still 0 if no fix ever arrived.
		CacheUtil.saveLatLonData(getActivity(), mlatitude, mlongitude);
		super.onDestroy();
		AbLogUtil.d(TAG,"onDestroy");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search: // 这里进行搜索操作
			// The search is centered on the user's last fix, not on the map center, and shows the
			// list layout before the reply arrives.
			if (mlatitude != 0 && mlongitude != 0){
				isDefaultList = false;
				showPlantList();
				AbRequestParams params = new AbRequestParams();
				params.put("longitude", String.valueOf(mlongitude));// 经度
				params.put("latitude", String.valueOf(mlatitude));// 纬度
				params.put("distance", String.valueOf(300));// 距离（m米）
				params.put("count", String.valueOf(2000));// 条数
				try {
					// The search text is sent as Base64 of its bytes in Java's "Unicode" charset.
					params.put("key", Base64.encode(ed_search.getText().toString().getBytes("Unicode")));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				mAbHttpUtil.get(UrlUtil.getNearbyPlantList,params, new AbStringHttpResponseListener() {
					
					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						// The dialog is also removed here, before the reply is processed.
						AbDialogUtil.removeDialog(getActivity());
						// A reply that comes after the fragment has left its activity is dropped.
						if (getActivity() == null) {
							return;
						}
						// A null parse result becomes an empty list, so the adapter and a later
						// back_map redraw always get a list.
						searchlist = JSON.parseArray(content,PlantBean.class);
						if (searchlist == null) {
							searchlist = new ArrayList<PlantBean>();
						}
						mAdapter = new MapListAdapter(
								getActivity(),
								searchlist,
								linerMap, linerList, mBaiduMap);
						listMap.setAdapter(mAdapter);
						
					}

					// 开始执行前
					@Override
					public void onStart() {
						AbDialogUtil.showProgressDialog(getActivity(), 0,"正在查询...");
					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {
						AbDialogUtil.removeDialog(getActivity());
					}

					// 当执行过程中出现异常调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						if (getActivity() != null) {
							AbToastUtil.showToast(getActivity(), "植物数据获取失败。");
						}
					}

					});
			}
			else
				AbToastUtil.showToast(getActivity(),"当前经纬度获取失败，无法查询！。");
			break;
		case R.id.img_Near:
			showPlantList();
			// The adapter is replaced with nearby data only while no search is active and a nearby
			// list has loaded; otherwise the current adapter stays.
			if(isDefaultList && list != null){
				mAdapter = new MapListAdapter(getActivity(), list, linerMap, linerList, mBaiduMap);
				listMap.setAdapter(mAdapter);
			}
			break;
		case R.id.img_pz:
			// Needs a stored user with a non-empty id. After starting the upload screen, the host
			// activity is finished; without a user, login is opened instead.
			if (userinfor != null  && !userinfor.getUser_ID().equals("")) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), UploadImageActivity.class);
				startActivity(intent);
				getActivity().finish();
			} else {
				UserUtil.gotologin(getActivity());
			}
			break;
		case R.id.back_map:
			showMap();
			// After a search, the search results replace the nearby markers on the map.
			if(!isDefaultList){
				addInfosOverlay(searchlist);
			}
			break;
		case R.id.back_image:
			AbLogUtil.d(TAG,"isDefaultList="+isDefaultList);
			showMap();
			// Restores the nearby markers, clears the search text and ends search mode; without an
			// active search it only switches back to the map.
			if(!isDefaultList){
				addInfosOverlay(list);
				ed_search.setText("");
				isDefaultList = true;
			}
			break;
			
		case R.id.rtn_local:
			// Animates to the last fix; the finished move then reloads plants around it through
			// the status listener.
			LatLng ll = new LatLng(mlatitude,mlongitude);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
			break;
		default:
			break;
		}
	}

	/**
	 * Caches the popup's views so popupInfo looks them up only once per layout.
	 */
	private class ViewHolder {
		ImageView imageView;
		TextView Namecn, Namelating, infoDistance, infoOffer;
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mView == null)
				return;
			// Accuracy radius and heading come straight from the fix, so the location dot shows
			// both.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(location.getDirection())
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			mlatitude = location.getLatitude();
			mlongitude = location.getLongitude();

			// Also stored in the static AppContext fields so other code can read the latest
			// position.
			AppContext.latitude = location.getLatitude();
			AppContext.longitude = location.getLongitude();
			// Runs once: recenters the map and loads the first nearby plants.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u;
				u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				getList(mlatitude, mlongitude);
			}
		}

		/**
		 * Left empty; POI results are not used.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
		}
		
	}

	/**
	 * Shows the map and its title bar and hides the list and its title bar; showPlantList does the
	 * reverse.
	 */
	private void showMap() {
		linerMap.setVisibility(View.VISIBLE);
		linerList.setVisibility(View.GONE);
		title_map.setVisibility(View.VISIBLE);
		title_list.setVisibility(View.GONE);
	}
	
	private void showPlantList(){
		linerMap.setVisibility(View.GONE);
		linerList.setVisibility(View.VISIBLE);
		title_map.setVisibility(View.GONE);
		title_list.setVisibility(View.VISIBLE);
	}

	/**
	 * 构造广播监听类，监听 SDK key 验证以及网络异常广播
	 */
	public class SDKReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// These action strings match the two actions added to the filter in onCreateView.
			String s = intent.getAction();
			AbLogUtil.d(TAG,"action: " + s);
			if (s.equals("permission check error")) {
				Toast.makeText(getActivity(), "key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置",
						Toast.LENGTH_LONG).show();
			} else if (s
					.equals("network error")) {
				Toast.makeText(getActivity(), "网络出错", Toast.LENGTH_LONG)
						.show();
			}
		}
	}
}
