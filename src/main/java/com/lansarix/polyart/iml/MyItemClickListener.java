/*
 * Item click callbacks; MyWorkFragment implements them to open a tapped work.
 */
package com.lansarix.polyart.iml;

import android.view.View;

public interface MyItemClickListener{
	/**
	 * 短按
	 * @param position
	 */
	void OnItemClick(View view, int position);
	void onCancelLongClick();
}
