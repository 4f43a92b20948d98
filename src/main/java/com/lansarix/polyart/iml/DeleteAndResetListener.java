package com.lansarix.polyart.iml;

import com.lansarix.polyart.bean.ImageAttr;

/**
 * Callbacks for the delete and reset flow. The confirm button in
 * DialogUtils.setDeleteAndResetDialog calls onDeleteAndResetConfirm.
 */
public interface DeleteAndResetListener {

    void onDeleteAndResetShow(int pixelId,  ImageAttr imageAttr);

    void onDeleteAndResetShow(int pixelId, int uid, boolean isDelete);

    void onDeleteAndResetConfirm(int pixelId, int uid, boolean isDelete);
}
