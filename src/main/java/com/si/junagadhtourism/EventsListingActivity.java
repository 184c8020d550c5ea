/*
 * Lists the places filed under one category as coloured rows; the category id arrives in the
 * category_id extra. onCreate reads the extras, looks up the views and queries the places for that
 * category along with their default image. showEventList then turns each row into a display map
 * with a cycled background colour and the "main" part of its JSON description, and hands the list
 * to EventListingAdapter. The drawer icon and logo button behave as on the category screen, and
 * analytics hits go out from onCreate, onStart and onStop.
 */
package com.si.junagadhtourism;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.si.junagadhtourism.adapter.EventListingAdapter;
import com.si.junagadhtourism.adapter.RouteListingAdapter;
import com.si.junagadhtourism.classes.Constants;
import com.si.junagadhtourism.classes.CustomSlideDrawer;
import com.si.junagadhtourism.classes.CustomTextView;
import com.si.junagadhtourism.classes.GlobalApplication;
import com.si.junagadhtourism.classes.SiCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class EventsListingActivity extends FragmentActivity {
	ImageView ivHeaderIcDrawer, ivSlideShow, ivCloseSlideShow;
	Button btnJlogo;
	CustomTextView tvTitle;
	ListView lvEventListing;
	RelativeLayout rlShowSlideShow, rlMainDrawer;
	ArrayList<Integer> aEventListing =  null;
	/**
	 * Display rows built by showEventList and given to the adapter; cleared and rebuilt on each
	 * call.
	 */
	ArrayList<HashMap<String,String>> eventArrayList;
	List<HashMap<String, String>> aEventListArray;
	RouteListingAdapter eventListingAdapter;
	String sCategoryId = "", sCategoryName="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_eventlist);
		trackGoogleAnalytics(); // Google Analytics Code
		// A missing extra gives 0. Because the id comes from an int, the string later placed in
		// the SQL IN clause holds only digits and possibly a minus sign.
		int nCategoryId = getIntent().getIntExtra("category_id", 0);
		sCategoryId = String.valueOf(nCategoryId);
		sCategoryName = getIntent().getStringExtra("category_name");
		intialization();
		applyMultilangularText();
		aEventListArray = getEventFromLocal();
		showEventList(aEventListArray);
		/* For showing the slider drawer */
		ivHeaderIcDrawer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rlMainDrawer.setVisibility(View.VISIBLE);
				CustomSlideDrawer oSlideDrawer = new CustomSlideDrawer(
						getApplicationContext(),
						EventsListingActivity.this,
						rlShowSlideShow,
						ivSlideShow,
						ivCloseSlideShow
						);
				oSlideDrawer.toggleDrawer();
			}
		});
		/* On click of the logo, go back to the home screen */
		btnJlogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				startActivity(new Intent(getApplicationContext(),HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
	}

	/* Intialized all UI Elements */
	private void intialization() {
		ivHeaderIcDrawer = (ImageView) findViewById(R.id.header_iv_drawer);
		btnJlogo = (Button) findViewById(R.id.header_btn_blogo);
		tvTitle = (CustomTextView) findViewById(R.id.header_tv_title);
		lvEventListing = (ListView) findViewById(R.id.event_listing_lv_listview);
		aEventListing = new ArrayList<Integer>();
		/* Slide Drawer Elements : Slideshow Images, Slideshow Layout, Close Button, Drawer Shadow */
		ivSlideShow	= (ImageView) findViewById(R.id.event_list_iv_slideimages);
		rlShowSlideShow		= (RelativeLayout) findViewById(R.id.event_list_rl_slideshow);
		ivCloseSlideShow	= (ImageView) findViewById(R.id.event_list_iv_closeslideshow);
		rlMainDrawer	    =(RelativeLayout)findViewById(R.id.drawer_outside_shadow);
		eventArrayList = new ArrayList<HashMap<String,String>>();
	}

	/* Set the Layout text value : Title Header */
	@SuppressWarnings("deprecation")
	private void applyMultilangularText() {
		tvTitle.setCustomText(R.string.event_title,Typeface.NORMAL);
	}
	
	/**
	 * This method get the list of Place/Event from Database for the current category id
	 * @return List<HashMap<String, String>> aEventListArray : All list of Place/Event for particular category id
	 */
	private List<HashMap<String, String>> getEventFromLocal() {
		SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH,Constants.DBNAME);
		// Joins each place to its media and categories. The WHERE conditions on pm and pc limit
		// the result to places in the city, not deleted, with a default media row and filed under
		// sCategoryId, ordered by rank. The category id is concatenated into the SQL text.
		String sQuerySql = "SELECT p.id_place as id_place, p.place_name as place_name, p.place_description as place_description"
				+ " , p.event_date as event_date , p.latitude as latitude, p.longitude as longitude, p.address as place_address"
				+ ", pm.file_name as place_media"
				+ " FROM places p"
				+ " LEFT JOIN place_media pm ON p.id_place = pm.id_place"
				+" LEFT JOIN place_category pc ON p.id_place = pc.id_place"
				+" LEFT JOIN categories c ON pc.id_category = c.id_category AND c.id_parent = 0"
				+" WHERE p.in_city = 1 AND p.deleted = 0 AND pm.default_media = 1" 
				+" AND pc.id_category IN ("+sCategoryId+")"
				+" ORDER By p.rank ASC";
		List<HashMap<String, String>> aEventListArray = oDb.getList(sQuerySql);
		return aEventListArray;
	}
	
	/**
	 * This methods display the array data into respective UI fields 
	 * @param aEventListArray(Event list data from local DB)
	 */
	private void showEventList(List<HashMap<String, String>> aEventListArray) {
		// Cleared first, so calling this again replaces the rows instead of appending to them.
		eventArrayList.clear();
		int nTempIndex = 0;
		for (int nDataIndex = 0; nDataIndex < aEventListArray.size(); nDataIndex++) {
			HashMap<String, String> hEventRecord = aEventListArray.get(nDataIndex);
			String sPlaceId			= hEventRecord.get("id_place");
			String sPlaceName 		= hEventRecord.get("place_name");
			String sPlaceImagePath 	= hEventRecord.get("place_media");
			String sPlaceDescription= hEventRecord.get("place_description");
			String sPlaceAddress	= hEventRecord.get("place_address");
			String sFestivalDate	= hEventRecord.get("event_date");
			/* Based on index allocate the background color to each events */
			// The colour array is reloaded on each row; the result depends only on the index.
			String[] aColorArray = getResources().getStringArray(R.array.background_colors);
			String sPlaceColor = "";
			// Row i takes colour i while i is inside the array; after that, nTempIndex cycles
			// through the first six entries only. With n colours, row n gets colour 0, row n+5
			// gets colour 5, and row n+6 wraps back to colour 0. The cycle reads up to index 5, so
			// the array needs at least six entries.
			if(nDataIndex>aColorArray.length-1){
				if(nTempIndex < 6){
					sPlaceColor = aColorArray[nTempIndex];
					nTempIndex+=1;
				}else{
					nTempIndex=0;
					sPlaceColor = aColorArray[nTempIndex];
					nTempIndex+=1;
				}
			}else{
				sPlaceColor = aColorArray[nDataIndex];
			}
			String sMainDescription = "";
			// Descriptions are stored as JSON, and only the "main" key is shown. If the text is
			// null, fails to parse or lacks the key, the stack trace is printed and the row is
			// still added with an empty description.
			try{
				/* Here we are extract only Main Title With Description */
				JSONObject oDescription = new JSONObject(sPlaceDescription);
				sMainDescription = oDescription.getString("main");
			}catch (Exception e) {
				e.printStackTrace();
			}
			// The map keys differ from the query columns: place_media becomes place_image and the
			// parsed description becomes place_desc, with event_date stored as festival_date.
			HashMap<String,String> eventList = new HashMap<String, String>();
			eventList.put("place_name", sPlaceName);
			eventList.put("id_place", sPlaceId);
			eventList.put("place_image", sPlaceImagePath);
			eventList.put("place_desc", sMainDescription);
			eventList.put("place_color", sPlaceColor);
			eventList.put("place_address", sPlaceAddress);
			eventList.put("festival_date",sFestivalDate);
			eventArrayList.add(eventList);
		}
		/* Set all place in listview by calling adapter  */
		EventListingAdapter adapter = new EventListingAdapter(EventsListingActivity.this,R.layout.row_event_item, eventArrayList);
		lvEventListing.setAdapter(adapter);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onStop() {
		// Here the stop is reported before super.onStop, the reverse of the order used in onStart.
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
		
	/* Google Analytics Code */
	private void trackGoogleAnalytics(){
		// Needs the application object to be a GlobalApplication; sends one screen-view hit for
		// each onCreate call.
		Tracker t = ((GlobalApplication) getApplication()).getTracker(GlobalApplication.TrackerName.APP_TRACKER);
		t.setScreenName("EventsListingActivity");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	
}
