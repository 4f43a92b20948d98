/*
 * Shows a small popup with delete and reset buttons next to a tapped image region, without dimming
 * the screen, and reports which button was pressed. The layout is inflated once at construction
 * and set as content in onCreate. setOnImageAttr stores the region and user ids, sizes the card
 * and moves the window. setOnDialogListener must supply the listener before any click, because
 * onClick calls it without a null check.
 */
package com.lansarix.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lansarix.polyart.R;
import com.lansarix.polyart.bean.ImageAttr;
import com.lansarix.polyart.iml.DeleteAndResetDialogListener;
import com.lansarix.utils.DensityUtil;

public class DeleteAndResetDialog extends Dialog implements View.OnClickListener {
    private DeleteAndResetDialogListener mListener;
    /**
     * 包含的布局
     */
    private View mView;

    private CardView mLine;
    private int mPixelID;//区域的ID
    private int mUid;

    public DeleteAndResetDialog(Context context) {
        super(context);
        init();
    }

    public DeleteAndResetDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
    }

    /**
     * 初始化
     */
    private void init() {
        mView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_delete_reset, null);
        mLine = mView.findViewById(R.id.card_view);
        mView.findViewById(R.id.tv_delete).setOnClickListener(this);
        mView.findViewById(R.id.tv_reset).setOnClickListener(this);
    }


    /**
     * The card side is a quarter of the screen width, and the window is anchored by its top-left
     * corner. With a 1080 px screen the card is 270 px square and lp.x = left - 135 - 20, so the
     * popup sits left of the region's left edge and 20 px below its top.
     */
    public void setOnImageAttr(ImageAttr imageAttr, int pixelID, int uid) {
        //计算所在位置
        this.mPixelID = pixelID;
        this.mUid = uid;
        int width = DensityUtil.getScreenWidth(getContext());

        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) mLine
                .getLayoutParams();
        lineParams.width = width / 4;
        lineParams.height = width / 4;
        mLine.setLayoutParams(lineParams);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Dimming is switched off so the picture behind the popup stays fully visible.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        lp.x = imageAttr.getLeft() - (width / 8) - 20;
        lp.y = imageAttr.getTop() + 20;
        dialogWindow.setAttributes(lp);


    }


    public void setOnDialogListener(DeleteAndResetDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                // Both buttons report the same stored ids; the boolean is true for delete and
                // false for reset, and the dialog closes after the listener returns.
                mListener.onShowDeleteAndResetDialog(mPixelID, mUid, true);
                dismiss();
                break;
            case R.id.tv_reset:
                mListener.onShowDeleteAndResetDialog(mPixelID, mUid, false);
                dismiss();
                break;
        }
    }
}
