/*
 * Lists the user's saved works from PolyDatabase in a two-column grid, and shows rl_mywork_bg
 * instead when the database holds none. Tapping an item copies its stored fields into a PolyBean
 * and opens EditActivity for a result. For delete and reset, the fragment is the adapter's
 * DeleteAndResetListener, and onDeleteAndResetShow opens a DeleteAndResetDialog with this fragment
 * as its listener. onShowDeleteAndResetDialog opens the DialogUtils confirmation, whose confirm
 * button calls onDeleteAndResetConfirm; that method changes the database, reloads this list and
 * asks HomeFragment to refresh. initData and item clicks use mAdapter, which initView creates, so
 * initView must run first.
 */
package com.lansarix.polyart.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.lansarix.Constants;
import com.lansarix.polyart.R;
import com.lansarix.polyart.acitivity.EditActivity;
import com.lansarix.polyart.acitivity.HomeActivity;
import com.lansarix.polyart.adapter.PolyArtAdapter;
import com.lansarix.polyart.adapter.SpacesItemDecoration;
import com.lansarix.polyart.bean.DbPolyBean;
import com.lansarix.polyart.bean.ImageAttr;
import com.lansarix.polyart.bean.PolyBean;
import com.lansarix.polyart.db.PolyDatabase;
import com.lansarix.polyart.iml.DeleteAndResetDialogListener;
import com.lansarix.polyart.iml.DeleteAndResetListener;
import com.lansarix.polyart.iml.MyItemClickListener;
import com.lansarix.utils.CustomGridLayoutManager;
import com.lansarix.utils.DialogUtils;
import com.lansarix.view.DeleteAndResetDialog;

import java.io.File;
import java.util.List;

public class MyWorkFragment extends BaseFragment implements MyItemClickListener, DeleteAndResetDialogListener, DeleteAndResetListener {
    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    @Bind(R.id.rl_mywork_bg)
    RelativeLayout rl_mywork_bg;

    private PolyArtAdapter mAdapter;
    public CustomGridLayoutManager mCustomGridLayoutManager;
    public Context mContext;
    /**
     * Holds the result of the latest getAllPicture query; only its size is used here, to choose
     * the empty-state view.
     */
    private List<DbPolyBean> allPicture;

    /**
     * Request code for goToEditActivity. Because the launch goes through the host activity, the
     * result arrives in that activity's onActivityResult, not in this fragment's.
     */
    public static final int REQUESTCODE_POLY = 10001;

    @Override
    protected int getContentView() {
        return R.layout.fragment_mywork;
    }

    @Override
    protected void initView() {
        mContext = getContext();
        //初始化 mAdapter
        mAdapter = new PolyArtAdapter(0, mContext);
        //初始化 mCustomLayoutManager
        mCustomGridLayoutManager = new CustomGridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(mCustomGridLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new SpacesItemDecoration(14);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnDeleteAndResetListener(this);

        // The same empty-state rule applies on every refresh: rl_mywork_bg shows when the database
        // holds zero works and hides otherwise.
        allPicture = PolyDatabase.getmDatabase().getAllPicture();
        if (allPicture.size() == 0) {
            rl_mywork_bg.setVisibility(View.VISIBLE);
        } else {
            rl_mywork_bg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Loads the adapter's data with the same call that setChangeClickPhoto uses to reload it.
        mAdapter.setInitDataType(null, 1);
    }

    /**
     *  刷新作品列表数据
     */
    public  void setChangeClickPhoto() {
        // rl_mywork_bg is null before binding and after the binder's unbind, so the empty state
        // changes only while the view exists; the adapter reload below has its own guard.
        if (rl_mywork_bg!=null){
            allPicture = PolyDatabase.getmDatabase().getAllPicture();
            if(allPicture.size() == 0){
                rl_mywork_bg.setVisibility(View.VISIBLE);
            }else{
                rl_mywork_bg.setVisibility(View.GONE);
            }
        }

        if (mAdapter!=null){
            mAdapter.setInitDataType(null,1);
        }
    }

    @Override
    public void OnItemClick(View v,int position) {
        //进入到作品列表中，打开具体的图片
        Log.e("break", "on ItemClick");
        // Copies the stored row's id, bgId (as bgStyle), svgUrl, previewUrl and type into the
        // PolyBean that EditActivity receives.
        DbPolyBean item = mAdapter.getAdapterItemLocal(position);
        PolyBean mPolyBean = new PolyBean();
        mPolyBean.setId(item.getId());
        mPolyBean.setBgStyle(item.getBgId());
        mPolyBean.setSvgUrl(item.getSvgUrl());
        mPolyBean.setPreviewUrl(item.getPreviewUrl());
        mPolyBean.setType(item.getType());
        goToEditActivity(mPolyBean);
    }

    public void goToEditActivity(PolyBean polySvgBean) {
        Log.e("break", "on goToEditActivity");
        Intent intent = new Intent(mContext, EditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EditActivity.POLY_MESSAGE, polySvgBean);
        bundle.putBoolean(EditActivity.FROM_MYWORK, true);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, REQUESTCODE_POLY);
    }

    @Override
    public void onCancelLongClick() {

    }

    /**
     * Builds a new DeleteAndResetDialog on every call and gives it this fragment as its
     * DeleteAndResetDialogListener.
     */
    public void onShowDialogDeleteAndReset(int pixelId, int uid, ImageAttr imageAttr) {
        DeleteAndResetDialog deleteAndResetDialog = new DeleteAndResetDialog(mContext, R.style.Dialog_Transparent);
        deleteAndResetDialog.setOnImageAttr(imageAttr, pixelId, uid);
        deleteAndResetDialog.setOnDialogListener(this);
        deleteAndResetDialog.show();
    }

    @Override
    public void onShowDeleteAndResetDialog(int pixelId, int uid, boolean isDelete) {

        // Passing this fragment as the listener routes the confirm button to
        // onDeleteAndResetConfirm; uid travels as the page argument.
        DialogUtils.setDeleteAndResetDialog(mContext, pixelId, uid, isDelete, this);
    }

    /**
     * Returns true only when sPath names an existing regular file and delete() succeeds. A missing
     * path or a directory returns false and nothing is removed.
     */
    public static boolean deleteFile(String sPath) {
        boolean flag = false;
        File file = new File(sPath);
        // 路径为文件且存在则进行删除
        if (file.isFile() && file.exists()) {
            if (file.delete()){
                flag=true;
            }
        }
        return flag;
    }

    @Override
    public void onDeleteAndResetShow(int pixelId, ImageAttr imageAttr) {
        onShowDialogDeleteAndReset(pixelId, 0, imageAttr);
    }

    @Override
    public void onDeleteAndResetShow(int pixelId, int uid, boolean isDelete) {

    }

    @Override
    public void onDeleteAndResetConfirm(int pixelId, int uid, boolean isDelete) {
        // Removes the row by pixelId, with 0 as the second argument, then reloads the list and
        // recomputes the empty state.
        if (isDelete) {
            PolyDatabase.getmDatabase().onDeleteMyWorkPoly(pixelId,0);
            setChangeClickPhoto();

            allPicture = PolyDatabase.getmDatabase().getAllPicture();
            if (rl_mywork_bg != null) {
                if (allPicture.size() == 0) {
                    rl_mywork_bg.setVisibility(View.VISIBLE);
                } else {
                    rl_mywork_bg.setVisibility(View.GONE);
                }
            }

        } else {
            // Resets the row with son name "svgData", then reads it back and writes a bean that
            // keeps bgId and the URLs but sets type 0, state 1 and isCompelete 0. dbPolyBeanByID
            // must be non-null or the getters below throw.
            PolyDatabase.getmDatabase().onResetAndDeleteCorrectPath(pixelId, 0,"svgData");

            DbPolyBean dbPolyBeanByID = PolyDatabase.getmDatabase().getPolyBeanByID(pixelId);
            DbPolyBean dbPolyBean = new DbPolyBean();
            dbPolyBean.setId(pixelId);
            dbPolyBean.setType(0);
            dbPolyBean.setBgId(dbPolyBeanByID.getBgId());
            dbPolyBean.setState(1);
            dbPolyBean.setIsCompelete(0);
            dbPolyBean.setSonName("svgData");
            dbPolyBean.setPreviewUrl(dbPolyBeanByID.getPreviewUrl());
            dbPolyBean.setLocalpreviewUrl(dbPolyBeanByID.getLocalpreviewUrl());
            dbPolyBean.setSvgUrl(dbPolyBeanByID.getSvgUrl());
            //更新数据库
            PolyDatabase.getmDatabase().updatePoly(dbPolyBean);
            //删除延时图
            String localUrl = Constants.LOCAL_URL_BACK + "/polyart_timelapse" + pixelId + ".png";
            // For pixelId 42 the path is LOCAL_URL_BACK + "/polyart_timelapse42.png". The return
            // value is ignored, so a missing image does not stop the reset.
            deleteFile(localUrl);
            setChangeClickPhoto();
        }
        // Runs after both branches. The host must be a HomeActivity whose fragment at index 0 is a
        // HomeFragment, otherwise these casts throw ClassCastException.
        HomeActivity homeActivity = (HomeActivity) getActivity();
        HomeFragment homeFragment = (HomeFragment) homeActivity.getmFragments().get(0);
        homeFragment.setOnRefresh(false);
    }

}
