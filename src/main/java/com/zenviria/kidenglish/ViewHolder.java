/*
 * Caches PopupAdapter's cell layout, icon and title so recycled cells skip view lookups.
 */
package com.zenviria.kidenglish;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
	
	RelativeLayout layout;
	ImageView icon;
	TextView title;

	ViewHolder() {
	}
}
