package com.si.junagadhtourism.classes;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Used for setting the font of TextView and for setting the multilangular text in the TextView
 *
 */

public class CustomTextView extends TextView {

	private Typeface tfFont = null;
	
	public CustomTextView(Context context) {
		super(context);
		init();
	}
	
	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Method is used for initializing the font of the text.
	 *
	 */
		
	private void init() {

		// Loaded once per view instance from the assets folder; a missing asset makes construction
		// fail.
		tfFont = Typeface.createFromAsset(getContext().getAssets(), "webkit/arial.ttf");
	}
	
	/**
	 * Method is used for setting the text of the TextView.
	 *
	 * @param  text This parameter contains the text.
	 */
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
	}

	
	/**
	 * Method is used for setting the typeface and the text of the TextView dynamically.
	 *
	 * @param  id This parameter contains the resource id of the text.
	 */
	
	public void setCustomText(int id,int type) {
		setTypeface(tfFont, type);
		setText(this.getResources().getString(id), null);
	}


	/**
	 * Method is used for setting HTML text taken from a string resource
	 *
	 * @param  id This parameter contains the resource id of the custom text
	 */
	public void setCustomHTMLText(int id,int type) {
		setTypeface(tfFont, type);
		setText(Html.fromHtml(this.getResources().getString(id)), null);
	}

	/**
	 * Method is used for setting the typeface and the text of the TextView dynamically.
	 *
	 * @param  sMsg This parameter contains the simple text not taken from the resource.
	 */
	
	public void setSimpleCustomText(String sMsg,int type) {
		setTypeface(tfFont,type);

		setText(sMsg, null);
	}

	/**
	 * Method is used for setting HTML text taken from a String
	 *
	 * @param  sMsg This parameter contains the HTML text not taken from the resource, and type is the style like bold italic..etc
	 */
	public void setCustomHTMLText(String sMsg,int type) {
		setTypeface(tfFont, type);
		setText(Html.fromHtml(sMsg), null);
	}

	@Override
	public void setGravity(int gravity) {
		super.setGravity(gravity);
	}
	
	/**
	 * The tf argument is always ignored: every style is applied to the asset font, and any style
	 * other than BOLD, ITALIC or BOLD_ITALIC falls back to NORMAL.
	 */
	@Override
	public void setTypeface(Typeface tf, int style) {
		if (style == Typeface.BOLD) {
			super.setTypeface(tfFont, Typeface.BOLD);
		} else if (style == Typeface.ITALIC) {
			super.setTypeface(tfFont, Typeface.ITALIC);
		} else if (style == Typeface.BOLD_ITALIC) {
			super.setTypeface(tfFont, Typeface.BOLD_ITALIC);

		} else {
			super.setTypeface(tfFont, Typeface.NORMAL);
		}
	}
	


}
