/*
 * Feeds a RecyclerView of artwork thumbnails in two modes chosen by setInitDataType. Mode 0 shows
 * the supplied PolyBean catalogue, marked with completion state from the local PolyDatabase. Any
 * other mode shows the database rows themselves. In mode 0 one Facebook native ad can be spliced
 * into the catalogue list as a PolyBean of type 1, and its holder reuses a single view filled in
 * advance. Each bind picks the thumbnail source in order: a local timelapse PNG if the file
 * exists, else a bundled resource for negative ids, else a remote preview URL. It also sets the
 * finished, new and lock badges. Row clicks go to a MyItemClickListener, and the more button opens
 * delete/reset through a DeleteAndResetListener.
 */
package com.lansarix.polyart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.lansarix.Constants;
import com.lansarix.polyart.R;
import com.lansarix.polyart.bean.BgTypeMap;
import com.lansarix.polyart.bean.DbPolyBean;
import com.lansarix.polyart.bean.ImageAttr;
import com.lansarix.polyart.bean.PolyBean;
import com.lansarix.polyart.bean.PolySvgBean;
import com.lansarix.polyart.db.PolyDatabase;
import com.lansarix.polyart.iml.DeleteAndResetListener;
import com.lansarix.polyart.iml.MyItemClickListener;
import com.lansarix.utils.GlideLoaderManager;
import com.lansarix.utils.SharedPreferencesUtil;
import com.lansarix.view.RoundBGRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PolyArtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "PixelDotAdapter";
    private int mType;
    private LayoutInflater layoutInflater;
    private Context mContext;
    private List<PolyBean> mDatas = new ArrayList<>();
    /**
     * Database rows. In any mode other than 0 they are the rows shown. They are reloaded by
     * setInitDataType and again on every mode-0 bind.
     */
    private List<DbPolyBean> allPicture;

    private PolySvgBean polySvgBean = null;

    private MyItemClickListener clickListener;
    private DeleteAndResetListener mDeleteAndResetListener;

    /**
     * A value of 0 makes count and binding use mDatas; any other value makes them use allPicture.
     */
    private int adapterType;

    public PolyArtAdapter(int type, Context mContext) {
        this.mType = type;
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    public void setOnDeleteAndResetListener(DeleteAndResetListener deleteAndResetListener) {
        this.mDeleteAndResetListener = deleteAndResetListener;
    }

    /**
     * For type 0 it marks every catalogue item whose id matches a database row with isCompelete 1
     * as complete, then sorts and rebinds. For any other type it reloads and sorts the database
     * rows, and mDatas keeps its previous contents.
     */
    public void setInitDataType(List<PolyBean> datas, int type) {
        if (type == 0) {
            Log.e(TAG, "setInitDataType == 0");
            this.mDatas = datas;
            adapterType = type;
            // The list is in place, so an ad that has already loaded goes in now and a later one
            // as soon as it loads.
            isReadyAddNativeAd = true;
            addFacebookNativeAdToView(false);
            allPicture = PolyDatabase.getmDatabase().getAllPicture();
            if (allPicture != null && allPicture.size() > 0) {
                for (int i=0 ; i < allPicture.size(); i++) {
                    if (allPicture.get(i).getIsCompelete() == 1) {
                        int completeId = allPicture.get(i).getId();
                        for (int j = 0;j< mDatas.size(); j++) {
                            if (mDatas.get(j).getId() == completeId) {
                                mDatas.get(j).setIsCompelete(1);
                            }
                        }
                    }
                }
            }
            // The ad entry was inserted before this sort, so it is ordered with the others.
            // Collections.sort is stable, so flags [1,0,1,0] become [0,0,1,1] with the two zeros
            // in their original order.
            ComparatorSortAllComplete();
            notifyDataSetChanged();
        } else {
            Log.e(TAG, "setInitDataType == 1");
            adapterType = type;
            allPicture = PolyDatabase.getmDatabase().getAllPicture();
            ComparatorSortComplete();
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public PolyBean getAdapterItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Indexes allPicture, so a position matches it only in the database mode, where rows are bound
     * from that list.
     */
    public DbPolyBean getAdapterItemLocal(int position) {
        return allPicture.get(position);
    }

    public void setOnRefresh() {
        notifyDataSetChanged();
    }

    public void setOnRefreshItemPixelData(int position, String imageUrl, int id) {

        // Onlyt a position inside mDatas is notified. The "Refresh" payload reaches the
        // two-argument onBindViewHolder through RecyclerView's default, so the row is fully
        // rebound.
        if (mDatas.size() > position) {
            notifyItemChanged(position, "Refresh");
        }
    }

    /**
     * The requested slot for the ad. It is clamped to the list size when the ad is inserted.
     */
    private int facebookNativeAdPosition;
    private View vFacebookNativeAd;
    private PolyBean facebookNativeAd;
    /**
     * Set when an ad has been filled and not yet inserted.
     */
    private boolean isNewNativeAdLoaded;
    /**
     * Set when a mode-0 list arrives. Insertion waits until both flags are true and then clears
     * both, so each load adds at most one entry.
     */
    private boolean isReadyAddNativeAd;

    private void addFacebookNativeAdToView(boolean isNeedNotify) {
        if (isReadyAddNativeAd && isNewNativeAdLoaded) {
            if (facebookNativeAd == null) {
                // The same PolyBean is reused for later ads. Type 1 makes getItemViewType pick the
                // ad holder.
                facebookNativeAd = new PolyBean();
                facebookNativeAd.setType(1);
            }
            // A slot past the end falls back to the end. For example, slot 20 with 12 items
            // inserts at index 12.
            facebookNativeAdPosition = Math.min(facebookNativeAdPosition, mDatas.size());
            mDatas.add(facebookNativeAdPosition, facebookNativeAd);
            // setInitDataType passes false because it calls notifyDataSetChanged itself
            // afterwards.
            if (isNeedNotify) {
                notifyItemInserted(facebookNativeAdPosition);
            }
            isReadyAddNativeAd = false;
            isNewNativeAdLoaded = false;
        }

    }

    /**
     * The view is filled before the loaded flag is set. If no mode-0 list has arrived yet,
     * insertion is deferred until setInitDataType runs with type 0.
     */
    public void addFacebookNativeAd(NativeAd ad, int addPosition) {
        facebookNativeAdPosition = addPosition;
        fillFaceBookNativeAd(ad);
        isNewNativeAdLoaded = true;
        addFacebookNativeAdToView(true);
    }

    private void fillFaceBookNativeAd(NativeAd nativeAd) {

        // The ad layout is inflated once and refilled for each new ad.
        if (vFacebookNativeAd == null) {
            vFacebookNativeAd = layoutInflater.inflate(R.layout.layout_recyclerview_facebook_ad_item_pixel, null);
        }

        if (nativeAd != null) {
            FrameLayout adContainer = vFacebookNativeAd.findViewById(R.id.facebook_native_ad_choices_container);
            AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
            // Clearing the container first keeps a refill from stacking a second AdChoices view.
            adContainer.removeAllViews();
            adContainer.addView(adChoicesView, 0);

            ImageView nativeAdIcon = vFacebookNativeAd.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = vFacebookNativeAd.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = vFacebookNativeAd.findViewById(R.id.native_ad_media);

            nativeAdMedia.setAutoplay(AdSettings.isVideoAutoplay());
            nativeAdMedia.setAutoplayOnMobile(AdSettings.isVideoAutoplayOnMobile());
            Button nativeAdCallToAction = vFacebookNativeAd.findViewById(R.id.native_ad_call_to_action);

            NativeAd.Image adIcon = nativeAd.getAdIcon();
            NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            nativeAdTitle.setText(nativeAd.getAdTitle());

            NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
            int adCoverImageWidth = adCoverImage.getWidth();
            int adCoverImageHeight = adCoverImage.getHeight();
            nativeAdMedia.setNativeAd(nativeAd);

            // Hands the filled view to the Facebook SDK, which tracks impressions and clicks on
            // it.
            nativeAd.registerViewForInteraction(vFacebookNativeAd);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IViewHolder holder = null;
        if (viewType == 0) {
            View view = layoutInflater.inflate(R.layout.layout_recyclerview_item_poly, null);
            holder = new MyViewHolder(view, clickListener);
        } else {
            // Every non-zero view type wraps the one shared ad view. Ad rows exist only after
            // addFacebookNativeAd has inflated and filled that view.
            holder = new FacebookNativeAdViewHolder(vFacebookNativeAd);
        }
        return holder;

    }

    /**
     * Orders database rows by isCompelete ascending, so unfinished (0) come before finished (1).
     * Any element that is not a DbPolyBean makes the sort throw.
     */
    public void ComparatorSortComplete() {
        Collections.sort(allPicture, new Comparator() {
            public int compare(Object o1, Object o2) {
                if (o1 instanceof DbPolyBean && o2 instanceof DbPolyBean) {
                    DbPolyBean e1 = (DbPolyBean) o1;
                    DbPolyBean e2 = (DbPolyBean) o2;
                    return e1.getIsCompelete() - e2.getIsCompelete();
                }
                //当类型转换出现异常时，可以选择抛出异常，也可自行处理。
                throw new ClassCastException("不能转换为Emp类型");

            }
        });
    }

    /**
     * Same ordering as ComparatorSortComplete, applied to the catalogue list.
     */
    public void ComparatorSortAllComplete() {
        Collections.sort(mDatas, new Comparator() {
            public int compare(Object o1, Object o2) {
                if (o1 instanceof PolyBean && o2 instanceof PolyBean) {
                    PolyBean e1 = (PolyBean) o1;
                    PolyBean e2 = (PolyBean) o2;
                    return e1.getIsCompelete() - e2.getIsCompelete();
                }
                //当类型转换出现异常时，可以选择抛出异常，也可自行处理。
                throw new ClassCastException("不能转换为Emp类型");

            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        long startTime = System.currentTimeMillis();
        Log.e("PixelDotAdapter", "onBindViewHolder " + System.currentTimeMillis());
        if (holders instanceof MyViewHolder) {

            final MyViewHolder holder = (MyViewHolder) holders;
            // The more button is hidden in catalogue mode.
            if (adapterType == 0) {
                holder.iv_mypoly_more.setVisibility(View.GONE);
                holder.rl_iv_mypoly_more.setVisibility(View.GONE);
                int bg_type = mDatas.get(position).getBgStyle();
                // BgTypeMap turns the item's background style number into a drawable resource id.
                int bg_id = BgTypeMap.bgTypeMap.get(bg_type);
                holder.rl_item.setBGResource(bg_id);
                // Reloaded on every bind, which also replaces the list that
                // getAdapterItemLocal and the more button read.
                allPicture = PolyDatabase.getmDatabase().getAllPicture();
                // Set when the catalogue item has a database row, meaning the picture has been
                // started there.
                boolean isEdited = false;
                if (allPicture != null && allPicture.size() > 0) {
                    for (int i = 0; i < allPicture.size(); i++) {
                        if (mDatas.get(position).getId() == allPicture.get(i).getId()) {
                            // A started picture drops the new badge and the lock badge. The lock
                            // can come back below when there is no timelapse file and the item is
                            // charged.
                            holder.iv_home_unlock.setVisibility(View.GONE);
                            holder.iv_home_new.setVisibility(View.GONE);
                            int isCompelete = allPicture.get(i).getIsCompelete();
                            if (isCompelete == 0) {
                                holder.iv_mypoly_finish.setVisibility(View.GONE);
                            } else {
                                holder.iv_mypoly_finish.setVisibility(View.VISIBLE);
                            }
                            // A timelapse PNG named after the id under Constants.LOCAL_URL_BACK
                            // takes priority over any other preview. It is loaded with the last
                            // argument true; remote URLs use false.
                            String path = Constants.LOCAL_URL_BACK + "/polyart_timelapse" + mDatas.get(position).getId() + ".png";
                            if (new File(path).exists()) {
                                GlideLoaderManager.getLoaderInstance().setWebsitePhoto(mContext, holder.itemPolyView, path, 300, true);
                            } else {
                                // Negative ids are bundled pictures whose preview is a drawable
                                // resource.
                                if (mDatas.get(position).getId() < 0) {
                                    holder.itemPolyView.setImageResource(mDatas.get(position).getLocalpreviewUrl());
                                } else {
                                    if (mDatas.get(position).getCharges() == 0) {
                                        holder.iv_home_unlock.setVisibility(View.GONE);
                                    } else {
                                        holder.iv_home_unlock.setVisibility(View.VISIBLE);
                                    }
                                    GlideLoaderManager.getLoaderInstance().setWebsitePhoto(mContext, holder.itemPolyView, mDatas.get(position).getPreviewUrl(), 300, false);
                                }
                            }
                            isEdited = true;
                            break;
                        }
                    }
                }
                // Unstarted item: never shows the finished badge.
                if (!isEdited) {
                    holder.iv_mypoly_finish.setVisibility(View.GONE);
                    if (mDatas.get(position).getId() < 0) {
                        holder.iv_home_unlock.setVisibility(View.GONE);
                        holder.iv_home_new.setVisibility(View.GONE);
                        holder.itemPolyView.setImageResource(mDatas.get(position).getLocalpreviewUrl());
                    } else {
                        int id = mDatas.get(position).getId();
                        int type = mDatas.get(position).getType();
                        // On the first bind of an id and type pair, this stores the saved marker
                        // and the new-time through SharedPreferencesUtil. Later binds skip it, so
                        // the stored time stays that of the first bind.
                        if (!SharedPreferencesUtil.getHasSaveTime(mContext, id, type)) {
                            SharedPreferencesUtil.setSave(mContext, id, type);
                            SharedPreferencesUtil.setNewTime(mContext, id, type);
                        }
                        if (SharedPreferencesUtil.getIsNEW(mContext, id, type)) {
                            holder.iv_home_new.setVisibility(View.VISIBLE);
                        } else {
                            holder.iv_home_new.setVisibility(View.GONE);
                        }
                        // A free item (charges 0) never shows the lock. A charged one shows it
                        // unless the user is premium or the item was unlocked; the unlock lookup
                        // always uses type 0.
                        if (mDatas.get(position).getCharges() == 0) {
                            holder.iv_home_unlock.setVisibility(View.GONE);
                        } else {
                            if (SharedPreferencesUtil.getIsPremum(mContext)) {
                                holder.iv_home_unlock.setVisibility(View.GONE);
                            } else {
                                if (!SharedPreferencesUtil.getIsUnlock(mContext, mDatas.get(position).getId(), 0)) {
                                    holder.iv_home_unlock.setVisibility(View.VISIBLE);
                                } else {
                                    holder.iv_home_unlock.setVisibility(View.GONE);
                                }
                            }

                        }
                        GlideLoaderManager.getLoaderInstance().setWebsitePhoto(mContext, holder.itemPolyView, mDatas.get(position).getPreviewUrl(), 300, false);
                    }
                }
            } else {
                // Database mode: rows are read from allPicture by position and never show the new
                // or lock badges.
                holder.iv_home_unlock.setVisibility(View.GONE);
                holder.iv_home_new.setVisibility(View.GONE);
                if (allPicture.get(position).getIsCompelete() == 0) {
                    holder.iv_mypoly_finish.setVisibility(View.GONE);
                } else {
                    holder.iv_mypoly_finish.setVisibility(View.VISIBLE);
                }
                int bg_type = allPicture.get(position).getBgId();
                int bg_id = BgTypeMap.bgTypeMap.get(bg_type);
                holder.rl_item.setBGResource(bg_id);
                String path = Constants.LOCAL_URL_BACK + "/polyart_timelapse" + allPicture.get(position).getId() + ".png";
                if (new File(path).exists()) {
                    GlideLoaderManager.getLoaderInstance().setWebsitePhoto(mContext, holder.itemPolyView, path, 300, true);
                } else {
                    if (allPicture.get(position).getId() < 0) {
                        holder.itemPolyView.setImageResource(allPicture.get(position).getLocalpreviewUrl());
                    } else {
                        GlideLoaderManager.getLoaderInstance().setWebsitePhoto(mContext, holder.itemPolyView, allPicture.get(position).getPreviewUrl(), 300, false);
                    }
                }
            }
        }
        long time = System.currentTimeMillis() - startTime;
        Log.e(TAG, "onBindViewHolder时间差" + time);
    }

    @Override
    public int getItemViewType(int position) {
        // Ad entries (type 1) get view type 1. Any other type, or an empty list, gets 0.
        int type = 0;
        if (mDatas != null && mDatas.size() > 0) {
            int datatype = mDatas.get(position).getType();
            switch (datatype) {
                case 0:
                    type = 0;
                    break;
                case 1:
                    type = 1;
                    break;
            }

        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Database mode counts allPicture, which must already be loaded by setInitDataType.
        if (adapterType == 0) {
            return mDatas.size();
        } else {
            Log.e(TAG, "getItemCount" + allPicture.size());
            return allPicture.size();

        }
    }

    /**
     * Holds the thumbnail, background and badge views of a picture row. The constructor registers
     * clicks on the whole row and on the more icon and its container.
     */
    class MyViewHolder extends IViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

        private ImageView itemPolyView;
        private RoundBGRelativeLayout rl_item;
        private ImageView iv_mypoly_more;
        private RelativeLayout rl_iv_mypoly_more;
        private ImageView iv_mypoly_finish;
        private ImageView iv_home_new;
        private ImageView iv_home_unlock;
        private MyItemClickListener listener;
        private ImageView iv_test;

        public MyViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            itemPolyView = itemView.findViewById(R.id.iv_item_polyView);
            rl_item = itemView.findViewById(R.id.rl_item);
            iv_mypoly_more = itemView.findViewById(R.id.iv_mypoly_more);
            rl_iv_mypoly_more = itemView.findViewById(R.id.rl_iv_mypoly_more);
            iv_mypoly_finish = itemView.findViewById(R.id.iv_mypoly_finish);
            iv_home_new = itemView.findViewById(R.id.iv_home_new);
            iv_home_unlock = itemView.findViewById(R.id.iv_home_unlock);
            iv_mypoly_more.setOnClickListener(this);
            rl_iv_mypoly_more.setOnClickListener(this);
            itemView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_mypoly_more://显示删除重置
                    // Records the button's window position so the delete/reset popup can be placed
                    // there. The id comes from the allPicture row at this position, which matches
                    // the row only in database mode.
                    ImageAttr attr = new ImageAttr();
                    int[] points = new int[2];
                    v.getLocationInWindow(points);
                    attr.left = points[0];
                    attr.top = points[1];
                    mDeleteAndResetListener.onDeleteAndResetShow(allPicture.get(getIPosition()).getId(), attr);
                    break;
                case R.id.rl_iv_mypoly_more:
                    // The wider container acts exactly like the icon.
                    onClick(iv_mypoly_more);
                    break;
                default:
                    // Any other click reports the row's position to the item listener, if one is
                    // set.
                    if (listener != null) {
                        listener.OnItemClick(v, getIPosition());
                    }
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_UP ends a long press through onCancelLongClick. Returning false lets the
            // event continue to other handlers.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        listener.onCancelLongClick();
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * Holder for the ad row. It needs no binding, because the shared view was filled when the ad
     * arrived.
     */
    class FacebookNativeAdViewHolder extends IViewHolder {
        public FacebookNativeAdViewHolder(View itemView) {
            super(itemView);

        }
    }
}
