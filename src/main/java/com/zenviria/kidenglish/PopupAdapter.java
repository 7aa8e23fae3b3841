/*
 * Fills one page of the popup grid with up to four entries from activity.resourceList; page p
 * covers positions 4p to 4p+3. Each cell shows getWordCn text and a picture decoded from
 * mediaRoot. Clicks go to the activity with the list position in the layout's tag.
 */
package com.zenviria.kidenglish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenviria.kidenglish.util.LogUtil;
import com.zenviria.kidenglish.vo.Resource;

import java.io.FileDescriptor;
import java.io.FileInputStream;

class PopupAdapter extends BaseAdapter {
	final MainActivity activity;
	private Context context;
	private int page;
	private LayoutInflater inflater;

	PopupAdapter(MainActivity activity,Context context, int page) {
		super();
		this.activity = activity;
		this.context = context;
		this.page = page;
		this.inflater = ((LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}


	/**
	 * Example: with 10 resources, pages 0 and 1 get 4 cells, page 2 gets 2, and page 3 computes
	 * -2, clamped to 0; a null list also gives 0.
	 */
	public int getCount() {
		int size = 0;
		if (activity.resourceList == null)
			size = 0;
		else {
			size = this.activity.resourceList.size() - this.page
					* 4;
		}
		LogUtil.debugTagged("KID_ENGLISH", "size: " + size);

		if (size > 4)
			size = 4;
		else if (size <= 0) {
			size = 0;
		}
		return size;
	}

	/**
	 * getView reads resources straight from resourceList, so no item object is returned here.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// realPos maps a cell to the full list: page 1, position 2 gives 6.
		int realPos = this.page * 4 + position;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.langsi_popup_item, null);
			viewHolder = new ViewHolder();
			viewHolder.title = ((TextView) convertView
					.findViewById(R.id.langsi_popup_app_name));
			viewHolder.icon = ((ImageView) convertView
					.findViewById(R.id.langsi_popup_app_icon));
			viewHolder.layout = ((RelativeLayout) convertView
					.findViewById(R.id.langsi_popup_item_layout));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The tag is reset on every bind, so a recycled cell reports its current position to the
		// activity.
		viewHolder.layout.setTag(realPos);
		viewHolder.layout.setOnClickListener(activity);

		// Binding happens for new and recycled views alike, so a recycled convertView shows this
		// position's resource.
		Resource resource = (Resource) activity.resourceList.get(realPos);
		viewHolder.title.setText(resource.getWordCn());

		FileInputStream fileInputStream = null;
		try {
			// The stream is closed in finally whether decoding succeeds or throws.
			fileInputStream = new FileInputStream(
					activity.mediaRoot
							+ "/" + resource.getPicPath());
			FileDescriptor fd = fileInputStream.getFD();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPurgeable = true;
			options.inTempStorage = new byte[12288];

			// inSampleSize 3 decodes a reduced image to keep memory per cell down.
			options.inSampleSize = 3;
			Bitmap bitmap = BitmapFactory.decodeFileDescriptor(
					fd, null, options);
			LogUtil.infoTagged("KID_ENGLISH", "to decode bitmap###:"
					+ activity.mediaRoot + "/" + resource.getPicPath());
			// A failed decode leaves the icon as it was.
			if (bitmap != null) {
				viewHolder.icon.setImageBitmap(bitmap);
			}
		} catch (Exception e) {
			LogUtil.errorTraced("KID_ENGLISH", "FileNotFoundException.",
					e);
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (Exception e) {
					LogUtil.errorTraced("KID_ENGLISH",
							"close fileInputStream exception.",
							e);
				}
			}
		}

		return convertView;

	}
}
