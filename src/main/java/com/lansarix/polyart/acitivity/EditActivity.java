/*
 * Editing screen for one PolyBean passed in the intent. initView loads its SVG data either from
 * assets, parsed at once, or by download, whose result comes back through handler; both paths end
 * in init. init reads saved correct paths from PolyDatabase, hands the picture to the PolyView and
 * fills a horizontal list with only the blocks not yet among those paths. The view reports
 * progress through noBlock, completed and showShare; completed queues a dialog one second later,
 * and both back and share first save the view as an image and pass its path on.
 */
package com.lansarix.polyart.acitivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.banner.BannerAdView;
import com.duapps.ad.banner.BannerCloseStyle;
import com.duapps.ad.banner.BannerListener;
import com.duapps.ad.banner.BannerStyle;
import com.lansarix.polyart.MyAdapter;
import com.lansarix.polyart.PolyView;
import com.lansarix.polyart.PolyViewBlock;
import com.lansarix.polyart.R;
import com.lansarix.polyart.ShareActivity;
import com.lansarix.polyart.XmlUtils;
import com.lansarix.polyart.bean.DbPathBean;
import com.lansarix.polyart.bean.DbPolyBean;
import com.lansarix.polyart.bean.PolyBean;
import com.lansarix.polyart.bean.PolySvgBean;
import com.lansarix.polyart.bean.SvgBean;
import com.lansarix.polyart.db.PolyDatabase;
import com.lansarix.polyart.iml.PolyCompletedListener;
import com.lansarix.polyart.iml.ShowShareListener;
import com.lansarix.polyart.iml.SimpleItemTouchHelperCallback;
import com.lansarix.utils.GlideLoaderManager;
import com.lansarix.view.MyDialog;
import com.lansarix.view.MyRecyclerView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

public class EditActivity extends BaseAppCompatActivity implements
		PolyCompletedListener ,ShowShareListener{
	public static final String POLY_MESSAGE = "poly_message"; // 传递过来的数据对象
	public static String TAG = "EditActivity";
	public static final String SAVE_LOCAL_PATH ="loackPath";
	public static final String SAVE_LOCAL_POLYID="PolyId";
	public static final String FROM_MYWORK="frommywork";
	MyRecyclerView rlview;
	PolyView lView;
	FrameLayout fl_contain;
	@Bind(R.id.adView)
	AdView mAdView;
	@Bind(R.id.bannerad_container)
	LinearLayout bannerad_container;
	@Bind(R.id.iv_suggest)
	TextView iv_suggest;
	ImageView iv_edit_save;
	/**
	 * Filled in init: svgBeanList holds every block numbered by position and is then split into
	 * correctList and unCorrectList; only unCorrectList reaches the adapter.
	 */
	private List<SvgBean> svgBeanList = null;
	private List<SvgBean> correctList = null;
	private List<SvgBean> unCorrectList = null;
	private PolySvgBean polySvgBean;
	private PolyBean polyBean;
	/**
	 * Decides which PolyView setter init calls: the ones that take the parsed polySvgBean, or the
	 * ones that take only polyBean.
	 */
	private boolean isFromNet; // 判断bean数据是否是从网络下载下来的
	/**
	 * Read from the database in init; correctPathList drives both the view setup and the split of
	 * blocks.
	 */
	ArrayList<DbPathBean> correctPathList;
	ArrayList<DbPathBean> allPathList;
	@Bind(R.id.iv_edit_back)
	ImageView mEditBackView;
	private View vBDNative;
	private boolean fromwork;
	/**
	 * Created on the main thread while the activity is constructed, so a download result handled
	 * here runs init on the UI thread. msg.obj must be a PolySvgBean.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			polySvgBean = (PolySvgBean) msg.obj;
			isFromNet = true;
			init();
		};
	};
	/*** 初始化view* */
	@Override
	protected void initView() {
		// Cancelable, so the user can leave with back while the SVG loads; init dismisses it.
		showWaitingDialogCancel();
		lView = findViewById(R.id.vp);
		polyBean = (PolyBean) getIntent().getSerializableExtra(POLY_MESSAGE);
		// getExtras() must not be null, so callers have to add extras to the intent; if
		// FROM_MYWORK is absent, getBoolean gives false.
		fromwork=getIntent().getExtras().getBoolean(FROM_MYWORK);
		// A negative id means the SVG path points into assets and is parsed synchronously on this
		// thread; if parsing throws, init is not run.
		if (polyBean.getId() < 0) {
			try {
				polySvgBean = XmlUtils.pull2xml(getResources().getAssets()
						.open(polyBean.getSvgUrl()));
				isFromNet = false;
				init();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Non-negative ids are fetched by XmlUtils.downLoad, which gets handler to deliver the
			// parsed result.
			XmlUtils.downLoad(polyBean.getId(), polyBean.getSvgUrl(), handler);
		}
		
	
	}
	
	/** 初始化百度banner广告 */
	BannerAdView mBannerAdView;	private void loadBaiduBanner() {
		// Builds a banner ad view, adds it to bannerad_container and starts loading it; the
		// listener only logs the outcome.
		mBannerAdView = new BannerAdView(this,155911,5,new BannerListener() {
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded111");
            }

            public void onError(String msg) {
                Log.d(TAG, "onErro1111r:" + msg);
            }
        });
		
		mBannerAdView.setBgStyle(BannerStyle.STYLE_BLUE);
		mBannerAdView.setCloseStyle(BannerCloseStyle.STYLE_BOTTOM);
		bannerad_container.addView(mBannerAdView);
		mBannerAdView.setGravity(14);
		mBannerAdView.load();
	}
	private void showBaiduBanner() {
		bannerad_container.addView(mBannerAdView);
	}
	/*** 让分享按钮显示出来 */
	public void setShareVisible() {
		iv_edit_save.setVisibility(View.VISIBLE);
	}

	/*** 开始初始化* */
	public void init() {
		iv_edit_save = findViewById(R.id.iv_edit_save);
		// A record for this id is required here. A non-null son name selects the saved-progress
		// branch, which loads the correct paths and shows the save button at once.
		DbPolyBean dbPolyBean = PolyDatabase.getmDatabase().getPolyBeanByID(polyBean.getId());
		if (dbPolyBean.getSonName() != null) {
			correctPathList = PolyDatabase.getmDatabase()
					.getCorrectPathList(dbPolyBean.getSonName(),
							dbPolyBean.getId(), dbPolyBean.getType());
			allPathList=PolyDatabase.getmDatabase().getAllPathList("allSvgData", dbPolyBean.getId(), 0);
			iv_edit_save.setVisibility(View.VISIBLE);
			// Both forms pass correctPathList to the view; the network form also passes the
			// downloaded polySvgBean.
			if (isFromNet)
				lView.setPolyAndCorrectPathSvgFromNet(polySvgBean,polyBean, correctPathList);
				else
			lView.setPolyAndCorrectPathSvg(polyBean, correctPathList);
		} else {
			// With no son name, correctPathList is not loaded, the view gets the picture only, and
			// the split below puts every block into unCorrectList.
			if (isFromNet) {
				lView.setPolyDataSvg(polySvgBean,polyBean);
			} else {
				lView.setPolySvg(polyBean);
			}
		}
			// The waiting dialog from initView is dismissed once the view has its data, before the
			// list is built.
			dismissWaitingDialog();
			lView.setPolyCompletedListener(this);
			lView.setShowShareListener(this);
			rlview = findViewById(R.id.rlview);
			// Replaces the debounced listener ButterKnife set on this view, so save clicks now go
			// straight to goToShare.
			iv_edit_save.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View clickedView) {
					goToShare();
				}
			});

			rlview.setCustomView(lView);
			fl_contain = findViewById(R.id.fl_contain);
			// 初始化recyclerView
			LinearLayoutManager mLayoutManager; // 声明布局管理器
			mLayoutManager = new LinearLayoutManager(this);
			mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			PolyViewBlock polyViewBlock = new PolyViewBlock(this);
			try {
				svgBeanList = new ArrayList<SvgBean>();
				svgBeanList.addAll(polySvgBean.getSvgBeanList());
				// Block ids are set from positions in the full list before the split, so each
				// block keeps the same id in correctList and unCorrectList.
				for (int i = 0; i < svgBeanList.size(); i++) {
					svgBeanList.get(i).setBlockId(i);
				}
				correctList = new ArrayList<SvgBean>();
				unCorrectList=new ArrayList<SvgBean>();
				// Splits blocks by path text: matches with saved correct paths go to
				// correctList, the rest go to unCorrectList for the adapter. Example: 5
				// blocks with 2 saved gives the adapter 3. A block matching two saved paths is
				// added twice.
				for (int i = 0; i < svgBeanList.size(); i++) {
					if (correctPathList != null && correctPathList.size() > 0) {
						for (int j = 0; j < correctPathList.size(); j++) {
							if (svgBeanList.get(i).getPathData()
									.equals(correctPathList.get(j).getPath())) {
								correctList.add(svgBeanList.get(i));
							}
						}
					}
				}
				for (int i = 0; i < svgBeanList.size(); i++) {
					// contains compares with SvgBean.equals, so a block is left out when
					// correctList holds an equal element.
					if (!correctList.contains(svgBeanList.get(i))) {
						unCorrectList.add(svgBeanList.get(i));
					}
				}
				// The adapter gets only the unmatched blocks and the PolyView, and it is
				// registered as the view's data change listener.
				final MyAdapter adapter = new MyAdapter(this, unCorrectList,
						lView);
				lView.setDataChangeListener(adapter);
				// 为recyclerView添加适配器
				rlview.setLayoutManager(mLayoutManager);
				rlview.setAdapter(adapter);
				// Attaches touch handling built from SimpleItemTouchHelperCallback around the
				// adapter to the list.
				ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(
						adapter);
				ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
				touchHelper.attachToRecyclerView(rlview);
				// Both callbacks are empty, so item clicks and touches do nothing here beyond the
				// adapter's own handling.
				adapter.setOnItemClickListener(new MyAdapter.OnRecyclerViewItemClickListener() {
					public void onItemClick(View view, int data) {
					}

					@Override
					public void onItemTouch(final int position) {
					}
				});
			} catch (Exception e) {
				// Any exception while building the list is only printed, leaving the list without
				// an adapter.
				e.printStackTrace();
			}

			lView.setMapColor(0xff0000ff);
	}

	/**
	 * Saves the current view as an image first, then starts ShareActivity with the correct blocks,
	 * the picture data, the id, the image path and the FROM_MYWORK flag. previewpath is null when
	 * saving threw, and the cast needs getCorrectSvgBeanList to return an ArrayList.
	 */
	public void goToShare() {
		String previewpath =saveWorkImage();
		ArrayList<SvgBean> correctSvgBeanList = (ArrayList<SvgBean>) lView
				.getCorrectSvgBeanList();
		Intent intent = new Intent(this, ShareActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(ShareActivity.CORRECT_LIST, correctSvgBeanList);
		bundle.putSerializable(ShareActivity.POLYBEAN, polyBean);
		bundle.putSerializable(ShareActivity.POLYSVGBEAN, polySvgBean);
		bundle.putInt(SAVE_LOCAL_POLYID,polyBean.getId());
		bundle.putString(SAVE_LOCAL_PATH, previewpath);
		bundle.putBoolean(FROM_MYWORK, fromwork);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/*** 初始化数据* */
	@Override
	protected void initData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs the whole base sequence, including initView and, for asset pictures,
		// init, before the bars are hidden.
		super.onCreate(savedInstanceState);
		hideBottomUIMenu();
	}

	
	@Override
	protected int getContentView() {
		return R.layout.activity_edit;
	}

	@OnClick({ R.id.iv_edit_back, R.id.iv_edit_save })
	public void onClick(View v) {
		// Save clicks reach here only until init replaces that listener, and then fall to default;
		// only back has an effect.
		switch (v.getId()) {
		case R.id.iv_edit_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Every back press saves the image before finishing. A completion dialog still pending
		// is dropped, since the screen is going away.
		setIntentBack();
		myHandler.removeCallbacksAndMessages(null);
		finish();
	}
	private void setIntentBack() {
		// The path is null when savePhoto threw; the id is always added.
		String previewpath =saveWorkImage();
		Intent intent2 = new Intent();
		intent2.putExtra(SAVE_LOCAL_POLYID,polyBean.getId());
		intent2.putExtra(SAVE_LOCAL_PATH,previewpath );
		// The caller gets the poly id and preview path.
		setResult(RESULT_OK, intent2);
	}
	private String saveWorkImage() {
		// Returns the path from PolyView.savePhoto, or null if it threw.
		String localPath = null;
		try {
			localPath =lView.savePhoto();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return localPath;
	}

	/**
	 * Hides the bars on a given window, such as a dialog's, with the same flags as the base
	 * hideSystemUi, except that on API 19 and later only IMMERSIVE_STICKY is added.
	 */
	public void setHideVirtualKey(Window window) {
		int uiOptions=View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				|View.SYSTEM_UI_FLAG_FULLSCREEN;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		} else {
			uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
		}
		window.getDecorView().setSystemUiVisibility(uiOptions);

	}

	/**
	 * Builds the completion dialog from dialog_complete_share and shows it before setting its
	 * content. The share and close buttons both clear isDialogShow so completed can queue a dialog
	 * again; share also calls goToShare.
	 */
	public void showCompleteDialog(PolyBean polySvgBean) {
		final MyDialog dialog = new MyDialog(EditActivity.this);
		View v = LayoutInflater.from(EditActivity.this).inflate(
				R.layout.dialog_complete_share, null);
		LinearLayout layout = v
				.findViewById(R.id.facebook_ad_container);
		TextView view1 = v.findViewById(R.id.tv_loading);
		NativeExpressAdView view2 = v
				.findViewById(R.id.adView);
		ImageView iv_ad_fullscreen_close = v
				.findViewById(R.id.iv_ad_fullscreen_close);
		ImageView iv_complete_share = v
				.findViewById(R.id.iv_complete_share);
		dialog.show();
		dialog.setContentView(v);
		iv_complete_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				isDialogShow = false;
				dialog.dismiss();
				goToShare();
			}
		});
		iv_ad_fullscreen_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				dialog.dismiss();
				isDialogShow = false;
			}
		});
	}

	private DuNativeAd nativeAd;

	/**
	 * Loads a native ad; once it arrives, fillNativeAd places it into view, which must contain
	 * v_bd_native_ad.
	 */
	private void loadBdNativeAd(final View view) {
		nativeAd = new DuNativeAd(this, 155429);
		nativeAd.setMobulaAdListener(new DuAdListener() {
			public void onError(DuNativeAd ad, AdError error) {
				Log.d(TAG, "onError : " + error.getErrorCode());
			}

			public void onAdLoaded(DuNativeAd ad) {
				fillNativeAd(ad, view);
				Log.d(TAG, "onAdLoaded : " + ad.getTitle() + ":"
						+ ad.getIconUrl() + ":" + ad.getImageUrl());
			}

			public void onClick(DuNativeAd ad) {
				Log.d(TAG, "onClick : click ad");
			}
		});
		nativeAd.load();
	}

	private void fillNativeAd(DuNativeAd ad, View view) {
		// Filled only the first time; once vBDNative is set, later loaded ads are not shown.
		if (null == vBDNative) {
			vBDNative = view.findViewById(R.id.v_bd_native_ad);
			TextView tvTitle = vBDNative
					.findViewById(R.id.native_ad_title);
			ImageView ivIcon = vBDNative
					.findViewById(R.id.native_ad_icon);
			TextView tvDesc = vBDNative
					.findViewById(R.id.native_ad_body);
			ImageView ivPic = vBDNative
					.findViewById(R.id.native_ad_media);
			Button btnAction = vBDNative
					.findViewById(R.id.native_ad_call_to_action);
			tvTitle.setText(ad.getTitle());
			tvDesc.setText(nativeAd.getShortDesc());
			btnAction.setText(nativeAd.getCallToAction());
			Glide.with(EditActivity.this).load(ad.getIconUrl()).dontAnimate()
					.into(ivIcon);
			GlideLoaderManager.getLoaderInstance().fillBitmap(EditActivity.this, ad.getIconUrl(), ivIcon);
			GlideLoaderManager.getLoaderInstance().fillBitmap(EditActivity.this, ad.getImageUrl(), ivPic);
			// 注册广告view以处理点击
			ad.unregisterView();
			ad.registerViewForInteraction(vBDNative);
			vBDNative.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void noBlock(Boolean isComplete, Boolean hasBlock) {
		// Checked in order: complete shows the complete text; otherwise a remaining block hides
		// the hint; otherwise the no-block text is shown.
		if (isComplete) {
			iv_suggest.setVisibility(View.VISIBLE);
			iv_suggest.setText(getResources().getString(R.string.edit_complete));
		} else if (hasBlock){
			iv_suggest.setVisibility(View.GONE);
		}else{
			iv_suggest.setVisibility(View.VISIBLE);
			iv_suggest
					.setText(getResources().getString(R.string.edit_no_block));
		}
	}

	/** 弹出完成分享对话框* */

	Handler myHandler = new Handler() {
		// Runs on the main thread one second after completed; shows the dialog and then marks it
		// as shown.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			showCompleteDialog(polyBean);
			isDialogShow = true;
		};
	};
	/**
	 * True from the handled message until either dialog button is pressed.
	 */
	boolean isDialogShow = false;

	@Override
	public void completed(PolyBean polyBean) {
		Log.e("guosen1", "completed");
		// While a completion dialog is up, further completions only refresh the hint text.
		if (!isDialogShow) {
			myHandler.sendEmptyMessageDelayed(0, 1000);
		}
		iv_suggest.setVisibility(View.VISIBLE);
		iv_suggest.setText(getResources().getString(R.string.edit_complete));
	}

	@Override
	public void showShare() {
		// Same effect as setShareVisible.
		iv_edit_save.setVisibility(View.VISIBLE);
	}

}
