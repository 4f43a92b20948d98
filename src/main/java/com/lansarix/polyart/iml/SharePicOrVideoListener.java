/*
 * Receives the share choice; DialogUtils passes true for picture and false for video.
 */
package com.lansarix.polyart.iml;

public interface SharePicOrVideoListener {

    void onClickPicOrVideo(boolean isPic);
}
