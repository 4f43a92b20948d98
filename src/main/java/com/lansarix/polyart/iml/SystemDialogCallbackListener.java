/*
 * Receives the positive-button id from the DialogUtils.setSystemDialog yes button.
 */
package com.lansarix.polyart.iml;

public interface SystemDialogCallbackListener {
    void setYesListener(int type);
}
