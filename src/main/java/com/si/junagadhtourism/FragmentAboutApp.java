/*
 * Builds the about-app page entirely in onCreateView and keeps no state between calls. It inflates
 * the layout, tints the card and sizes the collector photo from the screen width and the
 * drawable's aspect ratio. Four text views are filled from HTML string resources, each with its
 * own style. The signature image is sized and then hidden.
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

public class FragmentAboutApp extends Fragment {
     
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		final View view = inflater.inflate(R.layout.fragment_about_app, container, false);
		final CardView cardView = (CardView) view.findViewById(R.id.about_app_card_view);
		// ARGB colour string, with the alpha byte first.
		cardView.setCardBackgroundColor(Color.parseColor("#6C2a5201"));
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// Reads the full display size in pixels; the image sizes below are fractions of it.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		ImageView ivCollectorImage = (ImageView)view.findViewById(R.id.tablayout_person_messages_iv_collector_photo);
		Drawable collectorDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.img_collector_ashokkumar, null);
		int collectorImageHeight = collectorDrawable.getIntrinsicHeight();
		int collectorImageWidth = collectorDrawable.getIntrinsicWidth();
		RelativeLayout.LayoutParams collectorIvParams = (RelativeLayout.LayoutParams) ivCollectorImage.getLayoutParams();
		// Width is a third of the screen width, and height keeps the drawable's aspect ratio,
		// multiplying before dividing to keep integer precision. For example, a 1080 px screen and
		// a 300×400 drawable give a width of 360 and a height of 360*400/300 = 480. The params are
		// edited in place before the view is attached, so the first layout uses them.
		collectorIvParams.width = displaymetrics.widthPixels/3;
		collectorIvParams.height = collectorIvParams.width * collectorImageHeight / collectorImageWidth;		
	
		CustomTextView tvCollectorName = (CustomTextView) view.findViewById(R.id.tablayout_person_messages_tv_collector_message_title);
		 // The style differs per text view (bold, normal, italic) and is passed on to CustomTextView
		 // unchanged.
		 tvCollectorName.setCustomHTMLText(R.string.about_collector_name, Typeface.BOLD);
		CustomTextView tvCollectorSubtitleName = (CustomTextView) view.findViewById(R.id.tablayout_person_messages_tv_collector_message_subtitle);
		 tvCollectorSubtitleName.setCustomHTMLText(R.string.about_collector_subtitle, Typeface.NORMAL);
		CustomTextView tvCollectorMessage = (CustomTextView) view.findViewById(R.id.tablayout_person_messages_tv_collector_main_message);
		 tvCollectorMessage.setCustomHTMLText(R.string.about_message_text, Typeface.BOLD);
		CustomTextView tvCollectorMessageDesc = (CustomTextView) view.findViewById(R.id.tablayout_person_messages_tv_collector_message);
		 tvCollectorMessageDesc.setCustomHTMLText(R.string.about_collector_message, Typeface.ITALIC);
		 tvCollectorMessageDesc.setTextColor(Color.parseColor("#ffffff"));
		final ImageView ivCollectorSignature = (ImageView)view.findViewById(R.id.tablayout_person_messages_iv_collector_signature);
			RelativeLayout.LayoutParams ivCollectorSignatureParams = (RelativeLayout.LayoutParams) ivCollectorSignature.getLayoutParams();
			// Uses 346/600 of the screen width in integer arithmetic: 1080 px gives 373680/600 =
			// 622. The image is then set GONE, so this width only matters if the view is shown
			// again.
			ivCollectorSignatureParams.width = displaymetrics.widthPixels * 346/600;
			ivCollectorSignature.setVisibility(View.GONE);
			
		
		return view;
	}
}
