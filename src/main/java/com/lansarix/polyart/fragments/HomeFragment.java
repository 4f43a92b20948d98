/*
 * Shows the home grid of polygon artworks, mixing ten bundled pictures with pages fetched from a
 * server. It sends a tapped item to the editor, or to an unlock dialog when it is a charged item
 * the user cannot open yet. initView wires the pull-to-refresh and load-more gestures and a
 * two-column grid, and initData builds the local items, starts the first request and sets the
 * refreshing state. onCompleted and onErr receive each answer, update the shared polySvgBeanList,
 * hand it to the adapter and end both spinner states. mPosition records the last tapped item so
 * that setChangeClickPhoto and setOnRefresh act on it.
 */
package com.lansarix.polyart.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qualarel.adnew.newAd.NativeAd1;
import com.duapps.ad.banner.BannerAdView;
import com.duapps.ad.banner.BannerCloseStyle;
import com.duapps.ad.banner.BannerListener;
import com.duapps.ad.banner.BannerStyle;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.lansarix.net.ReqParamsJSONUtils;
import com.lansarix.net.RtResultCallbackListener;
import com.lansarix.net.bean.NetPolyListBean;
import com.lansarix.polyart.R;
import com.lansarix.polyart.acitivity.EditActivity;
import com.lansarix.polyart.acitivity.HomeActivity;
import com.lansarix.polyart.acitivity.PremiumActivity;
import com.lansarix.polyart.adapter.PolyArtAdapter;
import com.lansarix.polyart.adapter.SpacesItemDecoration;
import com.lansarix.polyart.bean.BgTypeMap;
import com.lansarix.polyart.bean.EventBusDataPix;
import com.lansarix.polyart.bean.PolyBean;
import com.lansarix.polyart.iml.MyItemClickListener;
import com.lansarix.utils.CustomGridLayoutManager;
import com.lansarix.utils.SharedPreferencesUtil;
import com.lansarix.vendutils.FriendVendController;
import com.lansarix.vendutils.callback.PayPalCallBack;
import com.lansarix.vendutils.utils.CheckPlayServiceUtil;
import com.lansarix.vendutils.utils.Inventory;
import com.lansarix.vendutils.utils.Purchase;
import com.lansarix.view.MyDialog;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own listener for item clicks, refresh, load-more, network results and
 * billing events, so all of these callbacks share the fields below.
 */
public class HomeFragment extends BaseFragment implements MyItemClickListener, OnRefreshListener,
        OnLoadMoreListener, RtResultCallbackListener, PayPalCallBack {

    /**
     * Request codes for startActivityForResult; because the host activity starts the screens, the
     * results go to the activity, not to this fragment.
     */
    public static final int REQUESTCODE_POLY  = 10001;
    public static final int REQUESTCODE_PREMIUM  = 10002;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    @Bind(R.id.adView)
    AdView mAdView;
    @Bind(R.id.bannerad_container)
    LinearLayout bannerad_container;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    public Context mContext;

    /**
     * Backing list handed to the adapter after each network answer; it starts as the local items
     * and is then replaced or extended by server pages.
     */
    private List<PolyBean> polySvgBeanList;

    private List<PolyBean> localPolySvgBeanList;

    private PolyArtAdapter mAdapter;

    public CustomGridLayoutManager mCustomGridLayoutManager;

    /**
     * svgUrl, resourceId and bgStyle are parallel arrays read by the same index. The loop in
     * initData runs to resourceId.length, so a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] svgUrl = {"apple.svg", "banana.svg", "bird6.svg", "deer2.svg", "dog.svg", "fish.svg", "hot.svg",
            "mario.svg", "mushroom1.svg", "pokoman.svg"};
    private int[] resourceId = {R.mipmap.apple, R.mipmap.banana, R.mipmap.bird6, R.mipmap.deer2, R.mipmap.dog,
            R.mipmap.fish, R.mipmap.hot, R.mipmap.mario, R.mipmap.mushroom1, R.mipmap.pokoman};
    private int[] bgStyle = {1, 5, 10, 9, 3, 7, 1, 10, 6, 2};

    /**
     * Paging cursor: 0 before any answer, then the minId of the last answer with stat 10000, which
     * onLoadMore sends to fetch the next page.
     */
    private int mMinId = 0;
    /**
     * Flag sent with every request; the callbacks receive it back as httpFlag.
     */
    private int httpflag = 10001;

    /**
     * Adapter position of the last tapped item, set in OnItemClick and reused by
     * setChangeClickPhoto and setOnRefresh.
     */
    private int mPosition;

    HomeActivity activity;

    BannerAdView mBannerAdView;

    public static String TAG = "HomeFragment";

    FriendVendController mController;
    ArrayList<String> mConsumemSkuIds = new ArrayList<>();

    public HomeFragment() {
    }

    @Override
    protected void initView() {
        Log.e(TAG, TAG + "initView");
        // The cast requires the fragment to be hosted by HomeActivity, otherwise it throws
        // ClassCastException. The waiting dialog shown here is dismissed in onCompleted or onErr.
        activity = (HomeActivity) getActivity();
        activity.showWaitingDialog();
        mContext = getContext();

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // Two-column grid; the adapter gets its items later, through setInitDataType in the
        // network callbacks.
        mCustomGridLayoutManager = new CustomGridLayoutManager(mContext, 2);
        mAdapter = new PolyArtAdapter(0, mContext);

        recyclerView.setLayoutManager(mCustomGridLayoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(14));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

    }





    /**
     * Builds a banner ad view, styles it, adds it to bannerad_container and only then starts
     * loading it; the listener only logs success or the error message.
     */
    private void loadBaiduBanner() {
        mBannerAdView = new BannerAdView(mContext, 155910, 5, new BannerListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded111");
            }

            @Override
            public void onError(String msg) {
                Log.d(TAG, "onErro1111r:" + msg);
            }
        });
        mBannerAdView.setBgStyle(BannerStyle.STYLE_BLUE);
        mBannerAdView.setCloseStyle(BannerCloseStyle.STYLE_BOTTOM);
        bannerad_container.addView(mBannerAdView);
        mBannerAdView.setGravity(14);
        //加载
        mBannerAdView.load();
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        // initConteroller reads mContext, which is only assigned in initView, so initView must
        // already have run.
        initConteroller();
        polySvgBeanList = new ArrayList<>();
        localPolySvgBeanList = new ArrayList<>();
        // The first request goes out with mMinId 0 before the local list is built.
        ReqParamsJSONUtils.getmReqParamsInstance().setPolyJson(mMinId, httpflag, this);

        int numLength = resourceId.length;

        // Bundled local artworks get negative ids so they are always free
        for (int x = 0; x < numLength; x++) {
            PolyBean polySvgBean = new PolyBean();
            polySvgBean.setLocalpreviewUrl(resourceId[x]);
            polySvgBean.setSvgUrl(svgUrl[x]);
            polySvgBean.setType(0);
            polySvgBean.setBgStyle(bgStyle[x]);
            // With ten entries x runs 0 to 9, so ids run -10 to -1 and OnItemClick sends each
            // straight to the editor; an eleventh entry would get id 0 and a twelfth id 1, which
            // would go through the charge check.
            polySvgBean.setId(x - 10);
            localPolySvgBeanList.add(polySvgBean);
        }
        // The adapter does not see these local items until a network callback calls
        // setInitDataType.
        polySvgBeanList.addAll(localPolySvgBeanList);
        HomeActivity activity = (HomeActivity) getActivity();
        // Setting refreshing makes isRefreshing true when the first answer arrives, so onCompleted
        // takes the refresh branch, clears the list and keeps only the server items. When opened
        // from a share neither state is set, so that answer is neither appended nor replaced and
        // the grid shows just the local items.
        if (!activity.getIsFromShare()) {
            swipeToLoadLayout.setRefreshing(true);
        }

    }

    private void initConteroller() {
        mConsumemSkuIds.add("premium_week");
        mConsumemSkuIds.add("premium_month");
        mConsumemSkuIds.add("premium_year");

        // The fragment is passed as the PayPalCallBack for this controller, and the boolean tells
        // whether Play services are supported on the device.
        mController = new FriendVendController(mContext, HomeFragment.this,
                CheckPlayServiceUtil.isSupportPlayService(mContext));
    }


    @Override
    public void OnItemClick(View v, int position) {
        // Saved before any branch, so a click that ends in the unlock dialog still sets the item
        // that setOnRefresh later opens.
        mPosition = position;
        PolyBean mPolySvgBean = mAdapter.getAdapterItem(position);

        // Only items with a positive id are checked: charge 1 opens for premium users or when this
        // id and type were unlocked before, and shows the unlock dialog otherwise. Any other
        // charge value, and any id of 0 or below, opens the editor directly.
        if (mPolySvgBean.getId() > 0) {

            if (mPolySvgBean.getCharges() == 1) {
                if (SharedPreferencesUtil.getIsPremum(mContext)) {
                    goToEditActivity(mPolySvgBean);
                } else {
                    if (SharedPreferencesUtil.getIsUnlock(getContext(), mPolySvgBean.getId(), mPolySvgBean.getType())) {
                        goToEditActivity(mPolySvgBean);
                    } else {
                        showUnlockDialog(mPolySvgBean);
                    }
                }
            } else {
                goToEditActivity(mPolySvgBean);
            }
        } else {
            goToEditActivity(mPolySvgBean);
        }
    }

    public void goToEditActivity(PolyBean polySvgBean) {
        Intent intent = new Intent(mContext, EditActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable requires PolyBean to stay Serializable.
        bundle.putSerializable(EditActivity.POLY_MESSAGE, polySvgBean);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent,REQUESTCODE_POLY);
    }

    public void goToPremiumActivity() {
        Intent intent = new Intent(mContext, PremiumActivity.class);
        getActivity().startActivityForResult(intent,REQUESTCODE_PREMIUM);

    }

    @Override
    public void onCancelLongClick() {
    }

    /**
     * Loads a native ad. On success, only an instance of NativeAd is passed to the adapter,
     * together with the value 6, and errors are only logged.
     */
    private void loadNativeAd() {
        NativeAd1 nativeAd = new NativeAd1(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID");
        nativeAd.loadFacebookNativeAd(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("adlog", "首页facebooknative加载错误" + adError.toString());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("adlog", "首页facebooknative加载成功" + ad.toString());
                if (ad instanceof NativeAd) {
                    mAdapter.addFacebookNativeAd((NativeAd) ad, 6);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    @Override
    public void onRefresh() {
        Log.e(TAG, "onRefresh");
        // A refresh always asks from id 0 and ignores mMinId; onCompleted then sets mMinId from
        // the answer.
        ReqParamsJSONUtils.getmReqParamsInstance().setPolyJson(0, httpflag, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, TAG + "onResume");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiamondRefresh(EventBusDataPix eventBusDataPix) {

    }

    @Override
    public void onLoadMore() {
        Log.e(TAG, "加载更多" + mMinId);
        // Asks from mMinId; if no answer with stat 10000 has arrived yet, that is still 0, the
        // same request a refresh sends.
        ReqParamsJSONUtils.getmReqParamsInstance().setPolyJson(mMinId, httpflag, this);
    }

    public void setChangeClickPhoto(String url, int id) {
        // mAdapter stays null until initView runs, so calls made before that are ignored.
        if (mAdapter != null) {
            // Redraws the item at mPosition, the one last opened, so it shows the returned picture.
            mAdapter.setOnRefreshItemPixelData(mPosition, url, id);
        }
    }

    public void setOnRefresh(boolean isWatchHomeAd) {
        if (mAdapter != null) {
            mAdapter.setOnRefresh();
            if (isWatchHomeAd) {
                // Unlock is checked with type 0, not the item's own type, and the editor opens
                // only when that check passes.
                if (SharedPreferencesUtil.getIsUnlock(mContext, mAdapter.getAdapterItem(mPosition).getId(), 0)) {
                    goToEditActivity(mAdapter.getAdapterItem(mPosition));
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onCompleted(Object obj, int httpFlag) {
        // The cast expects every answer to these requests to be a NetPolyListBean.
        NetPolyListBean netPolyListBean = (NetPolyListBean) obj;
        activity.dismissWaitingDialog();
        // On stat 10000 the page is merged according to the active gesture: load-more appends and
        // refresh clears and refills. mMinId changes only in this branch, and any other stat
        // leaves the list as it was.
        if (netPolyListBean.getStat() == 10000) {
            if (swipeToLoadLayout.isLoadingMore()) {
                polySvgBeanList.addAll(netPolyListBean.getList());
                Log.e(TAG, "加载更多");

            } else if (swipeToLoadLayout.isRefreshing()) {
                Log.e(TAG, "下拉刷新");
                polySvgBeanList.clear();
                // The list was just cleared, so inserting at index 0 is the same as appending; the
                // local items from initData are dropped here.
                polySvgBeanList.addAll(0, netPolyListBean.getList());
            }
            mMinId = netPolyListBean.getMinId();
            mAdapter.notifyDataSetChanged();
        } else if (netPolyListBean.getStat() == 10004) {
            mAdapter.notifyDataSetChanged();
        }

        // Runs for every stat code, so the adapter always receives the current list. The request
        // has ended, so the layout leaves its refreshing or loading state.
        mAdapter.setInitDataType(polySvgBeanList, 0);
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onErr(int httpFlag) {
        // The list is kept as it was, so after a failed first request the adapter still gets the
        // local items.
        mAdapter.setInitDataType(polySvgBeanList, 0);
        activity.dismissWaitingDialog();
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    public void showUnlockDialog(final PolyBean polySvgBean) {

        final MyDialog dialog = new MyDialog(mContext);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_unlock, null);
        ImageView iv_ad_fullscreen_shimi = v.findViewById(R.id.iv_ad_fullscreen_shimi);
        RelativeLayout rl_pre_bg = v.findViewById(R.id.rl_pre_bg);
        int bg_type = polySvgBean.getBgStyle();
        // The item's bgStyle selects the dialog background through BgTypeMap.
        int bg_id = BgTypeMap.bgTypeMap.get(bg_type);
        rl_pre_bg.setBackgroundResource(bg_id);
        ImageView iv_ad_fullscreen_close = v.findViewById(R.id.iv_ad_fullscreen_close);
        ImageView iv_watchad = v.findViewById(R.id.iv_watchad);
        ImageView iv_goPremium = v.findViewById(R.id.iv_goPremium);

        HomeActivity activity = (HomeActivity) getActivity();

        // The watch button works only when the host reports a loaded ad; it then asks HomeActivity
        // to show the video for this item and closes the dialog. Otherwise it is disabled and
        // shows the noad image.
        if (activity.getAdLoaded()) {
            iv_watchad.setClickable(true);
            iv_watchad.setBackgroundResource(R.drawable.iv_watchad_select);
            iv_watchad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeActivity activity = (HomeActivity) getActivity();
                    activity.showVideoAd(polySvgBean);
                    dialog.dismiss();
                }
            });
        } else {
            iv_watchad.setClickable(false);
            iv_watchad.setBackgroundResource(R.mipmap.noad);
        }
        DiskCacheStrategy cacheStrategy;

        cacheStrategy = DiskCacheStrategy.SOURCE;
        // The preview comes from the item's previewUrl, not a local resource id, and
        // DiskCacheStrategy.SOURCE keeps the original download on disk.
        Glide.with(mContext).load(polySvgBean.getPreviewUrl())
                .asBitmap().diskCacheStrategy(cacheStrategy)
                .dontTransform().skipMemoryCache(false)
                .into(iv_ad_fullscreen_shimi);
        dialog.show();
        dialog.setContentView(v);
        // The premium button starts PremiumActivity but leaves the dialog open; tapping the
        // preview image or the close icon dismisses it.
        iv_goPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPremiumActivity();
            }
        });

        iv_ad_fullscreen_shimi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        iv_ad_fullscreen_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onSuccess(Purchase purchase) {

    }

    @Override
    public void onHandlerError(String message, int requestCode) {

    }


    @Override
    public void onLoadSkuPrice(String price) {

    }

    @Override
    public void paySetUpFinish() {
        // Inventory is queried only after setup reports finished; onQueryInventory, the callback
        // for the result, does nothing.
        mController.queryInventory();
    }

    @Override
    public void onQueryInventory(Inventory inventory) {

    }
}
