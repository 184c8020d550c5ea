/*
 * Lists the places of one category, taken from the launching intent, by querying the local
 * database through SiCommon. Each row is reshaped into a map carrying a background colour and a
 * parsed main description, then bound to the list view through PlaceListingAdapter. onCreate sets
 * views up before loading data, because both the title and the list rely on fields created in
 * intializement. The header opens a slide drawer or returns home, and Google Analytics gets a
 * screen view on create and start and stop reports around visibility.
 */
package com.si.junagadhtourism;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.si.junagadhtourism.adapter.PlaceListingAdapter;
import com.si.junagadhtourism.classes.Constants;
import com.si.junagadhtourism.classes.CustomSlideDrawer;
import com.si.junagadhtourism.classes.CustomTextView;
import com.si.junagadhtourism.classes.GlobalApplication;
import com.si.junagadhtourism.classes.SiCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PlaceListingActivity extends Activity {
	// Place list
	ListView lvPlaceListview;

	// Slide-out drawer
	ImageView ivHeaderIcDrawer, ivSlideShow, ivCloseSlideShow;
	Button btnJlogo;
	RelativeLayout rlShowSlideShow, rlMainDrawer;

	List<HashMap<String, String>> aPlaceListArray;
	ArrayList<HashMap<String, String>> placeArrayList;
	// Header
	CustomTextView tvTitle;
	String sCategoryId = "";
	String sCategoryName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_placelist);
		
		trackGoogleAnalytics();
		// Fetching category - id
		int nCategoryId = getIntent().getIntExtra("category_id", 0);
		sCategoryId = String.valueOf(nCategoryId);
		
		// Fetching category - name
		sCategoryName = getIntent().getStringExtra("category_name");

		// Must run before applyMultilangularText and showPlaceList, which use tvTitle,
		// lvPlaceListview and placeArrayList created here; calling them first would hit null
		// fields.
		intializement();
		applyMultilangularText();
		
		// Get place list
		aPlaceListArray = getPlacesFromLocal();
		showPlaceList(aPlaceListArray);
		
		// Slide out drawer
		ivHeaderIcDrawer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rlMainDrawer.setVisibility(View.VISIBLE);
				// The shadow layout is made visible before a fresh drawer helper is built on each
				// click and toggled.
				CustomSlideDrawer oSlideDrawer = new CustomSlideDrawer(getApplicationContext(), PlaceListingActivity.this, rlShowSlideShow, ivSlideShow, ivCloseSlideShow);
				oSlideDrawer.toggleDrawer();
			}
		});

		// Home button
		btnJlogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// With FLAG_ACTIVITY_CLEAR_TOP, an existing HomeActivity in the task is brought
				// forward and activities above it are cleared; this screen is finished first so it
				// does not stay behind.
				startActivity(new Intent(getApplicationContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});

		
	}

	private List<HashMap<String, String>> getPlacesFromLocal() {
		SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME);

		// The column aliases are the keys showPlaceList reads from each row. Although place_media
		// is a left join, the WHERE test pm.default_media = 1 drops places with no default media
		// row, so only places with a default image, in the city and not deleted, are returned in
		// rank order. The category id is placed inside the IN list.
		String sQuerySql = "SELECT p.id_place as id_place, p.place_name as place_name, p.place_description as place_description "
				+ ", p.latitude as latitude, p.longitude as longitude, "
				+ "pm.file_name as place_media FROM places p "
				+ "LEFT JOIN place_media pm ON p.id_place = pm.id_place "
				+ "LEFT JOIN place_category pc ON p.id_place = pc.id_place "
				+ "LEFT JOIN categories c ON pc.id_category = c.id_category AND c.id_parent = 0 "
				+ "WHERE p.in_city = 1 AND p.deleted = 0 AND pm.default_media = 1 AND pc.id_category IN (" + sCategoryId + ") "
				+ "ORDER By p.rank ASC";
		return oDb.getList(sQuerySql);
	}

	private void showPlaceList(List<HashMap<String, String>> aPlaceListArray) {
		// Emptying the shared list first keeps a repeated call from appending duplicate rows.
		placeArrayList.clear();
		String sPlaceId = "", sPlaceName = "", sPlaceImagePath = "", sPlaceColor = "";
		int nTempIndex = 0;
		

		
		for (int nDataIndex = 0; nDataIndex < aPlaceListArray.size(); nDataIndex++) {
			HashMap<String, String> hPlaceRecord = aPlaceListArray.get(nDataIndex);

			// Fetching records
			sPlaceId = hPlaceRecord.get("id_place");
			sPlaceName = hPlaceRecord.get("place_name");
			sPlaceImagePath = hPlaceRecord.get("place_media");
			String sPlaceDescription = hPlaceRecord.get("place_description");
			
			// set background colors
			String[] aColorArray = getResources().getStringArray(R.array.background_colors);
			// Rows within the colour array use their own index. Later rows cycle a separate
			// counter through the first six entries: with eight colours, rows 0 to 7 take colours
			// 0 to 7, rows 8 to 13 take colours 0 to 5, and row 14 starts again at colour 0.
			if (nDataIndex > aColorArray.length - 1) {
				if (nTempIndex < 6) {
					sPlaceColor = aColorArray[nTempIndex];
					nTempIndex++;
				} else {
					nTempIndex = 0;
					sPlaceColor = aColorArray[nTempIndex];
					nTempIndex++;

				}
			} else {
				sPlaceColor = aColorArray[nDataIndex];
			}
			
			// JSON place description
			String sMainDescription = "";
			// The description column holds JSON, and only its main field is shown; any exception,
			// including a null description or a missing main key, leaves the row with an empty
			// description.
			try {
				JSONObject oDescription = new JSONObject(sPlaceDescription);
				sMainDescription = oDescription.getString("main");
			}catch (Exception e) {
				e.printStackTrace();
			}

			HashMap<String, String> placeList = new HashMap<String, String>();
			placeList.put("place_name", sPlaceName);
			placeList.put("id_place", sPlaceId);
			placeList.put("place_image",sPlaceImagePath);
			placeList.put("place_desc", sMainDescription);
			placeList.put("place_color", sPlaceColor);
			placeArrayList.add(placeList);
		}

		// put data into ListArray
		PlaceListingAdapter adapter = new PlaceListingAdapter(PlaceListingActivity.this,
				R.layout.row_places_item, placeArrayList);
		lvPlaceListview.setAdapter(adapter);

	}

	private void applyMultilangularText() {
		tvTitle.setSimpleCustomText(sCategoryName, Typeface.NORMAL);
	}

	private void intializement() {
		lvPlaceListview = (ListView) findViewById(R.id.place_listing_lv_placelist);

		// header
		ivHeaderIcDrawer = (ImageView) findViewById(R.id.header_iv_drawer);
		btnJlogo = (Button) findViewById(R.id.header_btn_blogo);
		tvTitle = (CustomTextView) findViewById(R.id.header_tv_title);

		// Slideshow
		ivSlideShow = (ImageView) findViewById(R.id.place_list_iv_slideimages);
		rlShowSlideShow = (RelativeLayout) findViewById(R.id.place_list_rl_slideshow);
		ivCloseSlideShow = (ImageView) findViewById(R.id.place_list_iv_closeslideshow);
		rlMainDrawer = (RelativeLayout) findViewById(R.id.drawer_outside_shadow);
		
		placeArrayList = new ArrayList<HashMap<String, String>>();

	}
	
	@Override
	protected void onStart() {
		super.onStart();

		// Paired with reportActivityStop in onStop so analytics sees when this screen is visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		GoogleAnalytics.getInstance(this).reportActivityStop(this);

		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// Finishes only this screen, returning to whatever activity lies below it in the back
		// stack.
		finish();
	}
	
	// GoogleAnalaytics
		private void trackGoogleAnalytics() {
			// Get tracker.

			Tracker t = ((GlobalApplication) getApplication())
					.getTracker(GlobalApplication.TrackerName.APP_TRACKER);

			// Set screen name.
			t.setScreenName("PlaceListingActivity");

			// Send a screen view.
			t.send(new HitBuilders.ScreenViewBuilder().build());

		}
}
