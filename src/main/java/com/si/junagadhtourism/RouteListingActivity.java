/*
 * Shows the trip-planner screen: a list of routes read from a local database, each row holding the
 * route name, its place names, a landscape variant of its image path and a background color.
 * onCreate runs in a fixed order: analytics, view lookup, title text, then the query, whose rows
 * showRouteList copies into routeArrayList and hands to a RouteListingAdapter. The drawer icon and
 * logo button are wired only after the list is built. Analytics activity start and stop are
 * reported from onStart and onStop.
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
import com.si.junagadhtourism.adapter.RouteListingAdapter;
import com.si.junagadhtourism.classes.Constants;
import com.si.junagadhtourism.classes.CustomSlideDrawer;
import com.si.junagadhtourism.classes.CustomTextView;
import com.si.junagadhtourism.classes.GlobalApplication;
import com.si.junagadhtourism.classes.SiCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RouteListingActivity extends Activity{
	
	ImageView ivHeaderIcDrawer;
	Button btnJlogo;
	CustomTextView tvTitle;
	ListView lvrRouteListing;
	ArrayList<Integer> aRouteListing = null;
	String sCategoryId = "";
	List<HashMap<String, String>> aRouteListArray;
	
	ImageView ivSlideShow, ivCloseSlideShow;
	RelativeLayout rlShowSlideShow,rlMainDrawer;
	ArrayList<HashMap<String, String>> routeArrayList;
	RouteListingAdapter routeListingAdapter;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_routelist);
		trackGoogleAnalytics();
		intialization();
		applyMultilangularText();
		// This must follow intialization, which also looks up lvrRouteListing, the view
		// showRouteList sets its adapter on.
		aRouteListArray = getRoutesFromLocal();
		showRouteList(aRouteListArray);
		

		ivHeaderIcDrawer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The shadow layer is shown first, then a new drawer helper is built on every tap
				// with the slideshow views and toggled.
				rlMainDrawer.setVisibility(View.VISIBLE);
				CustomSlideDrawer oSlideDrawer = new CustomSlideDrawer(
						getApplicationContext(), RouteListingActivity.this,
						rlShowSlideShow, ivSlideShow, ivCloseSlideShow);
				oSlideDrawer.toggleDrawer();

			}
		});

		/**
		 * On click handler for home
		 */
		btnJlogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View paramView) 
			{
				// This screen is finished before HomeActivity starts, and CLEAR_TOP also removes
				// any activities above an existing HomeActivity instance.
				finish();
				startActivity(new Intent(getApplicationContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				
			}
		});
	}
	
	private List<HashMap<String, String>> getRoutesFromLocal()
	{
		SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME);
		// The LEFT JOINs keep routes that have no places, or only deleted ones, because the
		// deleted=0 test sits in the join condition rather than a WHERE; for such routes id_places
		// and place_names come back null. Place names are joined with the separator given as
		// GROUP_CONCAT's second argument. The aliases are the keys showRouteList reads.
		String sSelectQuery = "SELECT r.id_route as id_route, r.route_name as route_name, "+
								"r.route_image as route_image, " +
								"GROUP_CONCAT(p.id_place) as id_places, "+
								"GROUP_CONCAT(p.place_name,'|]=') as place_names "+
								"FROM routes r "+
								"LEFT JOIN route_places rp ON r.id_route = rp.id_route "+
								"LEFT JOIN places p ON rp.id_place = p.id_place AND p.deleted=0 GROUP BY r.id_route "+
								"ORDER BY r.rank ASC";
		return oDb.getList(sSelectQuery);
	}
	
	
	/**
	 * Builds the list rows for each route. Background colors are taken from
	 * the palette in order; once the routes outnumber the palette, colors
	 * repeat from its start.
	 */
	private void showRouteList(List<HashMap<String, String>> aRouteListArray)
	{
		routeArrayList.clear();
		int nTempIndex=0;
		for(int nDataIndex = 0; nDataIndex < aRouteListArray.size();nDataIndex++)
		{
			HashMap<String, String> hRouteRecord = aRouteListArray.get(nDataIndex);
			String sRouteId = hRouteRecord.get("id_route");
			String sRouteName = hRouteRecord.get("route_name");
			String sRoutePlaceNames = hRouteRecord.get("place_names");
			String sRouteImagePath = hRouteRecord.get("route_image");
			sRouteImagePath = addImageComponent(sRouteImagePath,"_landscap");
			String sRouteColor = "";
			String[] aColorArray = getResources().getStringArray(R.array.background_colors);
			// With a six-entry palette, routes 0 to 5 take colors 0 to 5 directly. Route 6 takes
			// color 0 through nTempIndex, and route 11 takes color 5 and leaves nTempIndex at 6,
			// so route 12 resets it and takes color 0 again. The wrap is tested against the
			// literal 6, not the palette length.
			if(nDataIndex > aColorArray.length-1)
			{
				if(nTempIndex <  6){
					sRouteColor = aColorArray[nTempIndex];
					nTempIndex = nTempIndex + 1;
				}
				else
				{
					nTempIndex = 0;
					sRouteColor = aColorArray[nTempIndex];
					nTempIndex = nTempIndex + 1;
				}
			}
			else
			{
				sRouteColor = aColorArray[nDataIndex];
			}
			
			// Only these five keys reach the adapter; id_places from the query is not copied.
			HashMap<String, String> roueList = new HashMap<String, String>();
			roueList.put("route_name", sRouteName);
			roueList.put("id_route", sRouteId);
			roueList.put("place_names", sRoutePlaceNames);
			roueList.put("route_image", sRouteImagePath);
			roueList.put("route_color", sRouteColor);
			routeArrayList.add(roueList);
		}
		
		RouteListingAdapter adapter = new RouteListingAdapter(this, R.layout.row_routes_item, routeArrayList);
		lvrRouteListing.setAdapter(adapter);
		
	}
	/**
	 * This function is for multi language
	 */
	private void applyMultilangularText() {
		tvTitle.setCustomText(R.string.trip_planner_title, Typeface.NORMAL);

	}

	/**
	 * Inserts sComponent before the extension of the last path segment, so images/temple.jpg with
	 * _landscap becomes images/temple_landscap.jpg. The name must split into exactly two parts on
	 * dots; temple.old.jpg, or a name with no dot, is returned unchanged. With no slash,
	 * lastIndexOf gives -1, so the whole string counts as the name and the prefix is empty.
	 */
	public String addImageComponent(String sImagePath, String sComponent) {

		int nLastIndexOfSlash;

		nLastIndexOfSlash = sImagePath.lastIndexOf('/');

		String sFileNameWithoutExtension = sImagePath.substring(nLastIndexOfSlash + 1);
		String[] aFileNameElements = sFileNameWithoutExtension.split("\\.");

		if (aFileNameElements.length == 2) {
			String fileName = aFileNameElements[0] + sComponent + "." + aFileNameElements[1];
			sImagePath = sImagePath.substring(0, nLastIndexOfSlash + 1) + fileName;
		}
		return sImagePath;

	}
	
	
	/**
	 * Description    : This will do necessary intialization of the class objects of each layout
	 */
	private void intialization() 
	{
		ivHeaderIcDrawer = (ImageView) findViewById(R.id.header_iv_drawer);
		btnJlogo = (Button) findViewById(R.id.header_btn_blogo);
		tvTitle = (CustomTextView) findViewById(R.id.header_tv_title);
		lvrRouteListing = (ListView)findViewById(R.id.route_listing_lv_listview);
		aRouteListing = new ArrayList<Integer>();
		ivSlideShow = (ImageView) findViewById(R.id.route_list_iv_slideimages);
		rlShowSlideShow = (RelativeLayout) findViewById(R.id.route_list_rl_slideshow);
		ivCloseSlideShow = (ImageView) findViewById(R.id.route_list_iv_closeslideshow);
		rlMainDrawer = (RelativeLayout) findViewById(R.id.drawer_outside_shadow);
	    // Must exist before showRouteList runs, because that method clears and fills this list.
	    routeArrayList = new ArrayList<HashMap<String,String>>();

	}

	@Override
	protected void onStart()
	{
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	protected void onStop()
	{
		// Here the stop is reported before super.onStop, the reverse of the order in
		// SponsorsActivity.
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}
	@Override
	public void onBackPressed()
	{
		finish();
	}
	
	/**
	 * Sends one screen view under this class name on each onCreate, so a recreated activity sends
	 * another.
	 */
	private void trackGoogleAnalytics()
	{
		// Get tracker.
		Tracker t = ((GlobalApplication) getApplication()).getTracker(GlobalApplication.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName("RouteListingActivity");
		// Send a screen view.
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
