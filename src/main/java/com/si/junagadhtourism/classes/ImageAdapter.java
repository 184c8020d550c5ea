/*
 * Each pager page is a new centre-cropped ImageView built from one map in the list. The map's
 * "place_detail_color" fills the background while the "place_media" image loads over it. The page
 * view is itself the key object, so isViewFromObject compares by identity, and destroyItem removes
 * that same view.
 */
package com.si.junagadhtourism.classes;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pager adapter for the place images: one page an image, over the colour given with it
 */
public class ImageAdapter extends PagerAdapter {
	Context mContext;
	ArrayList<HashMap<String, String>> aPlaceMedia;

	public ImageAdapter(Context context, ArrayList<HashMap<String, String>> aPlaceMedia) {
		this.mContext = context;
		this.aPlaceMedia = aPlaceMedia;
	}

	@Override
	public int getCount() {
		return aPlaceMedia.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView ivPlace = new ImageView(mContext);
		ivPlace.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Color.parseColor throws when the value is null or not a colour string such as "#RRGGBB",
		// so every map needs a valid colour here.
		ivPlace.setBackgroundColor(Color.parseColor(aPlaceMedia.get(position).get("place_detail_color")));
		new ImageLoader(mContext).displayImage(aPlaceMedia.get(position).get("place_media"), ivPlace);
		container.addView(ivPlace);
		return ivPlace;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
