package com.si.junagadhtourism.classes;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * It is used for loading the images
 */
public class ImageLoader {
	Context mContext;

	public ImageLoader(Context context) {
		mContext = context;
	}

	/**
	 * for DisplayImage
	 * @param sImageUrl url of the image to load
	 * @param image view the image is shown in
	 */
	public void displayImage(String sImageUrl, final ImageView image) {
		// RESULT caches the transformed, resized image rather than the source, so the same url at
		// other sizes is fetched again.
		Glide.with(mContext).load(sImageUrl).diskCacheStrategy(DiskCacheStrategy.RESULT).into(image);
	}
}
