/*
 * Builds the chief minister's message page in the same way as the about-app page, all within
 * onCreateView. It inflates the layout and sizes the portrait to a third of the screen width at
 * the drawable's aspect ratio. The name, subtitle, heading and message come from HTML string
 * resources, mostly in white. The signature is sized by fractions of the screen and the card is
 * tinted. Unlike the about-app page, the portrait and message are set visible here and the
 * signature is not hidden.
 */
package com.si.junagadhtourism;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.si.junagadhtourism.classes.CustomTextView;

public class FragmentAboutCmMessage extends Fragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.fragment_about_cm_message, container, false);
		//get the deifferent dimension of device here
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// Pixel size of the whole display; the portrait and signature sizes are taken as fractions
		// of it.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		
		//cm photo
		ImageView ivCMImage = (ImageView)view.findViewById(R.id.tablayout_person_messages_iv_cm_photo);
		Drawable CmDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.img_honable_cm_smt_anandiben_patel, null);
		int cmImageHeight = CmDrawable.getIntrinsicHeight();
		int cmImageWidth = CmDrawable.getIntrinsicWidth();
		RelativeLayout.LayoutParams cmIvParams = (RelativeLayout.LayoutParams) ivCMImage.getLayoutParams();
		cmIvParams.width = displaymetrics.widthPixels/3;
		// Keeps the drawable's aspect ratio at one third of the screen width: a 1080 px screen and
		// a 300×400 drawable give 360×480. The multiplication comes first so the integer division
		// does not lose precision.
		cmIvParams.height = cmIvParams.width * cmImageHeight / cmImageWidth; 
		ivCMImage.setVisibility(View.VISIBLE);
		
		//cm name details
		CustomTextView tvCmName = (CustomTextView) view.findViewById(R.id.tablayout_person_messages_tv_cm_name);
		 tvCmName.setCustomHTMLText(R.string.about_cm_name, Typeface.BOLD);
		 tvCmName.setTextColor(Color.parseColor("#ffffff"));
		CustomTextView tvCmNameSubtitle = (CustomTextView) view.findViewById(R.id.tablayout_person_messages_tv_cm_subtitle);
		 tvCmNameSubtitle.setCustomHTMLText(R.string.about_cm_subtitle, Typeface.NORMAL);
		 tvCmNameSubtitle.setTextColor(Color.parseColor("#ffffff"));
		 
		//about cm message
		CustomTextView tvCollectorMessage = (CustomTextView) view.findViewById(R.id.tablayout_person_messages_tv_cm_main_message);
		 // Reuses the same heading string as the about-app page, in bold.
		 tvCollectorMessage.setCustomHTMLText(R.string.about_message_text, Typeface.BOLD);
		CustomTextView tvCollectorMessageDesc = (CustomTextView) view.findViewById(R.id.tablayout_person_messages_tv_cm_message);
		 tvCollectorMessageDesc.setCustomHTMLText(R.string.about_cm1_message, Typeface.ITALIC);
		 tvCollectorMessageDesc.setVisibility(View.VISIBLE);
		 tvCollectorMessageDesc.setTextColor(Color.parseColor("#ffffff"));
		final ImageView ivCollectorSignature = (ImageView)view.findViewById(R.id.tablayout_person_messages_iv_cm_signature);
			RelativeLayout.LayoutParams ivCollectorSignatureParams = (RelativeLayout.LayoutParams) ivCollectorSignature.getLayoutParams();
			// Both sides of the signature are screen fractions, so its shape follows the screen's
			// shape: on a 1080×1920 px display the width is 1080*346/600 = 622 and the height is
			// 1920*58/1024 = 108.
			ivCollectorSignatureParams.width = displaymetrics.widthPixels * 346/600;
			ivCollectorSignatureParams.height = displaymetrics.heightPixels * 58 /1024;			
			
		CardView cardView = (CardView) view.findViewById(R.id.cm_message_card_view);
		// Same ARGB card tint as the about-app page, set here after the text views are filled.
		cardView.setCardBackgroundColor(Color.parseColor("#6C2a5201"));
			
		return view;
	}
}
