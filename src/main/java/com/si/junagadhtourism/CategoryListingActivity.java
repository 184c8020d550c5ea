/*
 * Shows the top-level tourism categories as image tiles with captions, and opens the place list
 * for a tile when it is tapped. onCreate looks up the views, starts a SceneAnimation on the main
 * background image and sets the header title. It then queries the local database through SiCommon
 * and writes each category's id and name onto a fixed tile. categoryClick reads those values back
 * from the tapped tile and passes them to PlaceListingActivity as extras. Analytics hits go out
 * from onCreate, onStart and onStop, and the animation is closed in onDestroy.
 */
package com.si.junagadhtourism;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.si.junagadhtourism.classes.Constants;
import com.si.junagadhtourism.classes.CustomImageView;
import com.si.junagadhtourism.classes.CustomSlideDrawer;
import com.si.junagadhtourism.classes.CustomTextView;
import com.si.junagadhtourism.classes.GlobalApplication;
import com.si.junagadhtourism.classes.SceneAnimation;
import com.si.junagadhtourism.classes.SiCommon;

import java.util.HashMap;
import java.util.List;

public class CategoryListingActivity extends Activity {
	/* UI Controls */
	CustomImageView ivAttraction, ivAccomodation, ivFood, ivShop, ivTransportation, ivEntertainment, ivAshrm;
	CustomTextView tvHeaderTitle, tvAttraction, tvAccomodation, tvFood, tvShop, tvTransportaion, tvEntertainment, tvAshrm;
	Button btnJlogo;
	ImageView ivHeaderIcDrawer;
	ImageView ivCategorybackground;
	/* Layouts */
	RelativeLayout rlCategoryHeaderLayout, rlShowSlideShow, rlMainDrawer;
	ImageView ivCloseSlideShow, ivDrawerSlideShow;
	
	/**
	 * Created in onCreate only after the views are looked up, because it is given
	 * ivCategorybackground; closed in onDestroy.
	 */
	SceneAnimation oFrameAnimation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_category);
		trackGoogleAnalytics(); // Google Analytics Code
		// Must run before the animation and loadData, which both use the view fields it fills;
		// called later, those fields would still be null.
		intializement();
		oFrameAnimation = new SceneAnimation(ivCategorybackground,2000,2000L);
		applyMultilangularText();
		loadData();
		/* For showing the slider drawer */
		ivHeaderIcDrawer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The shadow layer is made visible before the drawer toggles, and a new
				// CustomSlideDrawer is built on every tap around the same slideshow views.
				rlMainDrawer.setVisibility(View.VISIBLE);
				CustomSlideDrawer oSlideDrawer = new CustomSlideDrawer(
						getApplicationContext(),
						CategoryListingActivity.this,
						rlShowSlideShow,
						ivDrawerSlideShow,
						ivCloseSlideShow
						);
				oSlideDrawer.toggleDrawer();
			}
		});
		/* On click of the logo, go back to the home screen */
		btnJlogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishes this screen, then starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP, so
				// if HomeActivity is already in the task the activities above it are cleared
				// rather than a new copy being stacked on top.
				finish();
				startActivity(new Intent(getApplicationContext(),HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
	}
	
	/* On click of each category we will move on other page with 
	 * category wise record  
	 */
	public void categoryClick(View v){
		// Looks the clicked view up again by its id and casts it, so this handler only suits the
		// CustomImageView tiles that loadData fills in.
		CustomImageView bClickedButton = (CustomImageView)findViewById(v.getId());
		// Only a tile with a positive category id starts the next screen; the id and name travel
		// as the category_id and category_name extras.
		if(bClickedButton.getCategoryId()>0 && bClickedButton.getCategoryName()!=""){
			Intent intent = new Intent(getApplicationContext(), PlaceListingActivity.class);
            intent.putExtra("category_id", bClickedButton.getCategoryId());
            intent.putExtra("category_name", bClickedButton.getCategoryName());
            startActivity(intent);
		}
	}
	
	/* This method fetches the id and name of all top level categories */
	private List<HashMap<String, String>> getCategoryDetail() {
		SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME);
		// Selects top-level categories only (id_parent 0, not deleted). There is no ORDER BY, so
		// the row order is whatever the database returns, and loadData binds tiles by that order.
		String selectCategory = "SELECT c.id_category as id_category, c.category_name as category_name "
				+ "FROM categories c WHERE c.id_parent = 0 AND c.deleted = 0";
		List<HashMap<String, String>> aCategoryArray = oDb.getList(selectCategory);
		return aCategoryArray;
	}
	
	/* Set category ids and category names into all category layout images  */
	private void loadData() {
		List<HashMap<String, String>> aCategoryDetailArray = getCategoryDetail();
		// An empty result skips all binding, so no tile gets an id or caption.
		if(aCategoryDetailArray.size()>0){
			String[] sCategoryNames = new String[aCategoryDetailArray.size()];
			String[] sCategoryIds = new String[aCategoryDetailArray.size()];
			// Splits each row map into two parallel arrays indexed by row position; the ids arrive
			// as strings and are parsed below.
			for (int nDataIndex = 0; nDataIndex < aCategoryDetailArray.size(); nDataIndex++) {
				HashMap<String, String> hCatgoryRecord = aCategoryDetailArray.get(nDataIndex);
				sCategoryNames[nDataIndex] = hCatgoryRecord.get("category_name");
				sCategoryIds[nDataIndex] = hCatgoryRecord.get("id_category");
			}
			/* Set Categories names on category layout images */
			ivAttraction.setCategoryId(Integer.parseInt(sCategoryIds[0]));
			ivAttraction.setCategoryName(sCategoryNames[0]);
			tvAttraction.setSimpleCustomText(sCategoryNames[0], Typeface.NORMAL);
			
			ivAccomodation.setCategoryId(Integer.parseInt(sCategoryIds[1]));
			ivAccomodation.setCategoryName(sCategoryNames[1]);
			tvAccomodation.setSimpleCustomText(sCategoryNames[1], Typeface.NORMAL);
			
			ivFood.setCategoryId(Integer.parseInt(sCategoryIds[2]));
			ivFood.setCategoryName(sCategoryNames[2]);
			tvFood.setSimpleCustomText(sCategoryNames[2], Typeface.NORMAL);
			
			ivShop.setCategoryId(Integer.parseInt(sCategoryIds[3]));
			ivShop.setCategoryName(sCategoryNames[3]);
			tvShop.setSimpleCustomText(sCategoryNames[3], Typeface.NORMAL);
			
			ivEntertainment.setCategoryId(Integer.parseInt(sCategoryIds[4]));
			ivEntertainment.setCategoryName(sCategoryNames[4]);
			tvEntertainment.setSimpleCustomText(sCategoryNames[4], Typeface.NORMAL);
			
			ivTransportation.setCategoryId(Integer.parseInt(sCategoryIds[5]));
			ivTransportation.setCategoryName(sCategoryNames[5]);
			tvTransportaion.setSimpleCustomText(sCategoryNames[5], Typeface.NORMAL);
			
			ivAshrm.setCategoryId(Integer.parseInt(sCategoryIds[8]));
			ivAshrm.setCategoryName(sCategoryNames[8]);
			tvAshrm.setSimpleCustomText(sCategoryNames[8], Typeface.NORMAL);
			
			
		}
	}
	
	/* Intialize all images,Layouts and text view here  */
	private void intializement() {
		rlCategoryHeaderLayout = (RelativeLayout) findViewById(R.id.header_rl_mainlayout);
		// Header background is set from an ARGB colour string, with the alpha byte first.
		rlCategoryHeaderLayout.setBackgroundColor(Color.parseColor("#80000000"));
		ivAttraction = (CustomImageView) findViewById(R.id.category_iv_attraction);
		ivAccomodation = (CustomImageView) findViewById(R.id.category_iv_accmodation);
		ivFood = (CustomImageView) findViewById(R.id.category_iv_food);
		ivShop = (CustomImageView) findViewById(R.id.category_iv_shopping);
		ivTransportation = (CustomImageView) findViewById(R.id.category_iv_transportion);
		ivEntertainment = (CustomImageView) findViewById(R.id.category_iv_entertainment);
		ivAshrm = (CustomImageView) findViewById(R.id.category_iv_ashram);
		ivCategorybackground = (ImageView) findViewById(R.id.category_iv_mainbackground);
		ivHeaderIcDrawer = (ImageView) findViewById(R.id.header_iv_drawer);
		tvHeaderTitle = (CustomTextView) findViewById(R.id.header_tv_title);
		btnJlogo  = (Button) findViewById(R.id.header_btn_blogo);
		
		tvAttraction = (CustomTextView) findViewById(R.id.category_tv_attraction);
		tvAccomodation = (CustomTextView) findViewById(R.id.category_tv_accmodation);
		tvFood = (CustomTextView) findViewById(R.id.category_tv_food);
		tvShop = (CustomTextView) findViewById(R.id.category_tv_shopping);
		tvTransportaion = (CustomTextView) findViewById(R.id.category_tv_transportion);
		tvEntertainment = (CustomTextView) findViewById(R.id.category_tv_entertainment);
		tvAshrm = (CustomTextView) findViewById(R.id.category_tv_ashram);
		
		/* Slide Drawer Elements : Slideshow Images, Slideshow Layout, Close Button, Drawer Shadow */
		ivDrawerSlideShow	= (ImageView) findViewById(R.id.category_iv_slideimages);
		rlShowSlideShow		= (RelativeLayout) findViewById(R.id.category_rl_slideshow);
		ivCloseSlideShow	= (ImageView) findViewById(R.id.category_iv_closeslideshow);
		rlMainDrawer	    =(RelativeLayout)findViewById(R.id.drawer_outside_shadow);
	}
	
	@SuppressWarnings("deprecation")
	private void applyMultilangularText() {
		// Title text comes from a string resource, so it follows the device's language resources.
		tvHeaderTitle.setCustomText(R.string.categories_text, Typeface.NORMAL);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so analytics sees this screen start and stop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	public void onBackPressed() {
		// Back only finishes this activity; it does not take the HomeActivity route that the logo
		// button uses.
		finish();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	/* Google Analytics for given activity */
	private void trackGoogleAnalytics(){
		// Assumes the application object is a GlobalApplication, since the cast fails otherwise.
		// One screen-view hit is sent for each onCreate call.
		Tracker t = ((GlobalApplication) getApplication()).getTracker(GlobalApplication.TrackerName.APP_TRACKER);
		t.setScreenName("CategoryListingActivity");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the background animation together with the screen.
		oFrameAnimation.close();
	}
}
