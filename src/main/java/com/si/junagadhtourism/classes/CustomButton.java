package com.si.junagadhtourism.classes;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Used for setting the font of Button and for setting the multilangular text in the Button
 *
 */

public class CustomButton extends Button {

	private final Typeface tfFont;

	/**
	 * This is the only constructor, so the button can be inflated from layout XML but not made
	 * with new CustomButton(context).
	 */
	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The same asset font as CustomTextView
		tfFont = Typeface.createFromAsset(context.getAssets(), "webkit/arial.ttf");
	}

	/**
	 * Method is used for setting the typeface and the text of the Button dynamically.
	 *
	 * @param  id This parameter contains the resource id of the text.
	 */
	public void setCustomText(int id, int type) {
		setTypeface(tfFont, type);
		setText(this.getResources().getString(id));
	}
}
