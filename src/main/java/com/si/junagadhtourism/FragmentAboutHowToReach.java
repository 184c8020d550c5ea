/*
 * Builds the how-to-reach screen once in onCreateView: it fills three description views with
 * HTML-formatted string resources in white text, tints the card and sizes the city map to the full
 * screen width. The inflated view is returned without being attached to the container.
 */
package com.si.junagadhtourism;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.si.junagadhtourism.classes.CustomTextView;

public class FragmentAboutHowToReach extends Fragment {
	ImageView ivAboutCityMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_about_how_to_reach, container, false);
		CustomTextView tvByRoadDesc = (CustomTextView) view.findViewById(R.id.tablayout_tv_byroad_desc);
		tvByRoadDesc.setCustomHTMLText(R.string.how_to_reach_byroad_desc, Typeface.NORMAL);
		tvByRoadDesc.setTextColor(Color.parseColor("#ffffff"));
		
		CustomTextView tvByTrainDesc = (CustomTextView) view.findViewById(R.id.tablayout_tv_bytrain_desc);
		tvByTrainDesc.setCustomHTMLText(R.string.how_to_reach_bytrain_desc, Typeface.NORMAL);
		tvByTrainDesc.setTextColor(Color.parseColor("#ffffff"));
		
		CustomTextView tvByAirDesc = (CustomTextView) view.findViewById(R.id.tablayout_tv_byair_desc);
		tvByAirDesc.setCustomHTMLText(R.string.how_to_reach_byair_desc, Typeface.NORMAL);
		
		tvByAirDesc.setTextColor(Color.parseColor("#ffffff"));
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// getActivity is usable here because the fragment is attached while its view is created;
		// the metrics supply the screen width in pixels for the map sizing below.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		
		CardView cardView = (CardView) view.findViewById(R.id.how_to_reach_card_view);
		// parseColor reads an eight-digit value with alpha first, so the card is drawn partly
		// transparent over what lies behind it.
		cardView.setCardBackgroundColor(Color.parseColor("#6C2a5201"));
		

		ivAboutCityMap= (ImageView) view.findViewById(R.id.about_iv_map);
		// Scale the map to screen width, keeping the 1080x690 aspect ratio
		RelativeLayout.LayoutParams mapIvParams = (RelativeLayout.LayoutParams) ivAboutCityMap.getLayoutParams();
		mapIvParams.width = displaymetrics.widthPixels;
		// Multiplying before dividing keeps integer precision: a 720-pixel-wide screen gives 720 *
		// 690 / 1080 = 460 pixels of height.
		mapIvParams.height = (displaymetrics.widthPixels * 690) / 1080;

		
		return view;

	}

}
