package com.lansarix.polyart.iml;

/**
 * Asks for the delete or reset confirmation for a single work.
 */
public interface DeleteAndResetDialogListener {
    /**
     *  清除和删除
     * @param pixelId   清除和删除作品的pixelId
     * @param isDelete  判断是删除  还是重置
     */
    void onShowDeleteAndResetDialog(int pixelId, int uid, boolean isDelete);
}
