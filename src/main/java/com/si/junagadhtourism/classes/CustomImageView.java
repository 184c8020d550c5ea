/*
 * Keeps a category id and name with the image through plain getters and setters, so code that
 * holds only the view can read them back. The id reads 0 until its setter runs.
 */
package com.si.junagadhtourism.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that carries the id and name of the category it opens
 *
 */
public class CustomImageView extends ImageView {

	private int nCategoryId = 0;
	private String sCategoryName = "";

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getCategoryId() {
		return nCategoryId;
	}

	public void setCategoryId(int nCategoryId) {
		this.nCategoryId = nCategoryId;
	}

	public String getCategoryName() {
		return sCategoryName;
	}

	public void setCategoryName(String sCategoryName) {
		this.sCategoryName = sCategoryName;
	}
}
