package com.lansarix.view;

import android.app.Dialog;
import android.content.Context;
import com.lansarix.polyart.R;

/**
 * A dialog with no frame of its own: its content view is the whole dialog.
 */
public class MyDialog extends Dialog {
    public MyDialog(Context context) {
        super(context, R.style.Dialog_Transparent);
    }
}
