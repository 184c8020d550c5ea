/*
 * Shows the detail screen for one place whose id and name arrive as intent extras. onCreate reads
 * them, binds and sizes the views and the map, then loads the place row and its media rows to fill
 * an HTML description, a contact block and an image pager with dot indicators. Four tab buttons
 * switch the visible panel through changeVisibility. The destination coordinates set by
 * showPlaceDetail and the current ones set by getCurrentLocation are shared strings, empty until
 * filled, and the Map tab, the navigation link and GetRouteTask all read them. A route is drawn
 * only after the target click sets fromPosition and toPosition, GetRouteTask fetches directions in
 * the background, and its onPostExecute plots them.
 */
package com.si.junagadhtourism;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.si.junagadhtourism.classes.Constants;
import com.si.junagadhtourism.classes.CustomButton;
import com.si.junagadhtourism.classes.CustomTextView;
import com.si.junagadhtourism.classes.GMapV2GetRouteDirection;
import com.si.junagadhtourism.classes.GPSTracker;
import com.si.junagadhtourism.classes.GlobalApplication;
import com.si.junagadhtourism.classes.ImageAdapter;
import com.si.junagadhtourism.classes.SiCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.w3c.dom.Document;

public class PlaceDetailActivity extends FragmentActivity {

	ViewPager viewPager;
	/**
	 * Slider items built by showPlaceMedia, each map holding a media file name and a background
	 * colour, handed to ImageAdapter.
	 */
	ArrayList<HashMap<String, String>> placeArrayList;
	/**
	 * One indicator dot per slider page; nDotsCount stays 0 and this array stays unset when the
	 * place has no media rows.
	 */
	ImageView[] ivDotsImage;
	int nDotsCount = 0;
	String sPlaceId,sPlaceName;
	RelativeLayout rlPlaceDetail;
	RelativeLayout rlInfo,rlContact,rlMap,rlNearBy,rlContactInfo;
	CustomButton btnInfoTab,btnContactNoTab,btnMapTab,btnNearByTab;
	ImageView ivDrawer,ivBackarrow,ivNavigation,ivTarget;
	CustomTextView tvContactTitle,tvTitle,tvAddress,tvContact,tvMail,tvBrowser,tvClock,tvNear;
	WebView wvPlaceDesc;
	List<HashMap<String, String>> aPlaceDetailArray;
	Button btnJlogo;
	/**
	 * Coordinates are kept as text, and an empty string means unknown, so each map use checks the
	 * length before Double.parseDouble. Destination values come from the place row; current values
	 * come only from getCurrentLocation.
	 */
	String sDestLatitude = "",sDestLongitude = "",sCurrentLattitude = "",sCurrentLongitude = "",sPlaceAddress="";
	GoogleMap mMap;
	GMapV2GetRouteDirection v2GetRouteDirection;
	/**
	 * Route response written by GetRouteTask.doInBackground and read in its onPostExecute, which
	 * AsyncTask runs afterwards on the UI thread.
	 */
	Document document;
	/**
	 * Route endpoints set by the target click just before GetRouteTask starts; the task reads them
	 * in the background.
	 */
	LatLng fromPosition,toPosition;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_placedetail);
		
		// Sends one screen view per creation, separate from the start and stop reporting in
		// onStart and onStop.
		trackGoogleAnalytics();//Google Analytics screen tracking
		
		// The id must hold an integer, because both queries build their filter through
		// placeIdLiteral, which parses it.
		sPlaceId = getIntent().getStringExtra("id_place");
		sPlaceName = getIntent().getStringExtra("place_name");
		
		//Initializing variables
		intialization();
		
		applyMultilangularText();//Applying multilangular text
		
		// Views must already be bound by intialization before these loaders fill them. The place
		// row must be read before the Map tab or routing can use the destination coordinates.
		aPlaceDetailArray = getPlaceDetailFromLocal();//Getting place detail from local database
		showPlaceDetail(aPlaceDetailArray);//Show place detail
		
		//Getting place media from local database
		List<HashMap<String, String>> aPlaceMediaArray = getPlaceMedia();
		showPlaceMedia(aPlaceMediaArray);//Show place media
		
		
		// Each tab handler passes its own panel and button first. changeVisibility shows that
		// panel, darkens that pair, hides the other three panels and turns the other buttons
		// green.
		btnInfoTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//On Info Tab click show Info layout and hide other
				changeVisibility(rlInfo,rlContact,rlMap,rlNearBy,btnInfoTab,btnContactNoTab,btnMapTab,btnNearByTab);
			}
		});
		
		btnContactNoTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//On Contact Tab click show Contact layout and hide other
				changeVisibility(rlContact,rlInfo,rlMap,rlNearBy,btnContactNoTab,btnInfoTab,btnMapTab,btnNearByTab);
			}
		});
		
		btnMapTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//On Map Tab click show Map layout
				changeVisibility(rlMap,rlInfo,rlContact,rlNearBy,btnMapTab,btnInfoTab,btnContactNoTab,btnNearByTab);
				getCurrentLocation();//Getting Current Location
				// The map is cleared on every Map tab click so markers and any earlier route do
				// not pile up; the fix on the current position is taken first so navigation and
				// routing can use it. Without a map, or a stored position for the place, nothing
				// is marked.
				if (mMap == null) return;
				mMap.clear(); // clearing map
				if (sDestLatitude.length() == 0 || sDestLongitude.length() == 0) return;
		    	ArrayList<Marker> markers = new ArrayList<Marker>();
		    	//Generating marker on Map plot 
			    LatLng MarkerLatLong = new LatLng(Double.parseDouble(sDestLatitude), Double.parseDouble(sDestLongitude));
			    Marker newMarker = mMap.addMarker(new MarkerOptions().position(MarkerLatLong).title(sPlaceAddress).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
			    markers.add(newMarker);
			    // The camera jumps without animation to the place marker at zoom 15.
			    CameraPosition cameraPosition = new CameraPosition.Builder().target(MarkerLatLong).zoom(15).build();
			    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
			}
		});
		
		ivBackarrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Finishing the activity
				finish();
			}
		});
		
		btnJlogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//On Jlogo Clicking go to home page
				finish();
				// finish removes this screen first. FLAG_ACTIVITY_CLEAR_TOP closes any activities
				// above an existing HomeActivity in the task instead of stacking a new one on top.
				startActivity(new Intent(getApplicationContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		
		ivNavigation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands the trip to any app that opens a maps web link, with saddr as the current
				// position and daddr as the place. For example, current 10.5,20.5 and place
				// 11.0,21.0 give saddr=10.5,20.5&daddr=11.0,21.0. The current values are filled
				// only by a Map tab click, so before that the source part is just a comma.
				String uri = "http://maps.google.com/maps?saddr=" + sCurrentLattitude  +"," + sCurrentLongitude   + "&daddr=" + sDestLatitude + "," + sDestLongitude;
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
				startActivity(intent);
			}
		});
		
		ivTarget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When offline, only the warning dialog appears. When online, a route is requested
				// only if the map exists and both coordinate pairs are known; otherwise the click
				// does nothing, so a Map tab click must first fill the current location.
				if (GlobalApplication.bNetworkStatus) {
					if(mMap != null&&sCurrentLattitude.length()>0&&sCurrentLongitude.length()>0&&sDestLatitude.length()>0&&sDestLongitude.length()>0){
						fromPosition = new LatLng(Double.parseDouble(sCurrentLattitude),Double.parseDouble(sCurrentLongitude));//Current location
					    toPosition = new LatLng(Double.parseDouble(sDestLatitude),Double.parseDouble(sDestLongitude));//Required location
					    GetRouteTask getRoute = new GetRouteTask();
			            getRoute.execute();
					}
				}else{
					createDialog();//Creating dialog box
				}
			}
		});
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				// Every dot is reset to the plain image before the selected page's dot is marked,
				// so exactly one dot is highlighted. pos indexes this array because one dot was
				// made per adapter page.
				for (int i = 0; i < nDotsCount; i++) {
					ivDotsImage[i].setImageResource(R.drawable.gallery_pointer);
				}
				ivDotsImage[pos].setImageResource(R.drawable.gallery_pointer_selected);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		
		wvPlaceDesc.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming move events stops the description WebView from scrolling under a drag.
				// Taps and other actions still reach it because false is returned for them.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Getting place details from local Database by Place_id
	 * @return
	 */
	private List<HashMap<String, String>> getPlaceDetailFromLocal() {
		SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME);
		// The left joins keep the place even when it has no default category or the category row
		// is missing. Only rows not marked deleted match. The column aliases become the map keys
		// that showPlaceDetail reads.
		String sPlaceDetailSqlQuery = "SELECT p.id_place as id_place, p.place_name as place_name, p.place_description as description, p.latitude as latitude, p.longitude as longitude, p.address as place_address, p.phone_number as phone_number, p.web_site as web_site, p.email as email, p.time as time, c.category_name as category_name FROM  places p LEFT JOIN place_category pc ON p.id_place = pc.id_place AND pc.is_default_category = 1 LEFT JOIN categories c ON pc.id_category = c.id_category WHERE p.id_place = "+placeIdLiteral()+" AND p.deleted = 0 ";
		return oDb.getList(sPlaceDetailSqlQuery);
	}
	
	/**
	 * Showing place detail in the respective view
	 * @param aPlaceDetailArray
	 */
	private void showPlaceDetail(List<HashMap<String, String>> aPlaceDetailArray){
		HashMap<String, String> hPlaceDetailRecord;
		// Only the first returned row is read.
		hPlaceDetailRecord = aPlaceDetailArray.get(0);
		String sPlaceDetailDescription = hPlaceDetailRecord.get("description");
		sDestLatitude = hPlaceDetailRecord.get("latitude");
		sDestLongitude = hPlaceDetailRecord.get("longitude");
		sPlaceAddress =  hPlaceDetailRecord.get("place_address");
		//Extracting main description from JSON data
		String sPlaceDetailMainDescription = "";
		try {
			// The description column holds JSON whose "main" string is the HTML to show. If the
			// text is not JSON or lacks that key, the trace is printed and the text stays empty,
			// so the WebView is never loaded.
			sPlaceDetailMainDescription = new JSONObject(sPlaceDetailDescription).getString("main");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(sPlaceDetailMainDescription.length()>0){
			//Applying css in html code
			String sBodyCss = "html,body {" + "color: #FFFFFF; " + "font-style:normal; " + "font-size:" + getResources().getDimension(R.dimen.body_textsize) / getResources().getDisplayMetrics().density + "}";
			// A fully transparent background lets the layout behind the WebView show through. The
			// asset base URL in the next call lets the @font-face rule load fonts/arial.ttf from
			// the app's assets.
			wvPlaceDesc.setBackgroundColor(Color.parseColor("#00000000"));
			// Showing Html code in webview
			wvPlaceDesc.loadDataWithBaseURL("file:///android_asset/","<html><head><style type=text/css>@font-face {font-family: 'arial'; src: url('fonts/arial.ttf');}"+sBodyCss+"</style><body style=font-family: arial>"+ sPlaceDetailMainDescription + "</html>", "text/html", "UTF-8", "");
		}
		//Showing contact details only if at least one of them is available
		if (hPlaceDetailRecord.get("time").equalsIgnoreCase("")&&hPlaceDetailRecord.get("phone_number").equalsIgnoreCase("")&&hPlaceDetailRecord.get("email").equalsIgnoreCase("")&&hPlaceDetailRecord.get("web_site").equalsIgnoreCase("")&&hPlaceDetailRecord.get("place_address").equalsIgnoreCase("")) {
			// When all five fields are empty, the contact-update title replaces the whole detail
			// block.
			tvContactTitle.setVisibility(View.VISIBLE);
			rlContactInfo.setVisibility(View.GONE);
		} else {
			tvContactTitle.setVisibility(View.GONE);
			rlContactInfo.setVisibility(View.VISIBLE);
			// Each field is written even when empty, which clears any text the layout held. The
			// five checks are independent, so a place with only a phone number shows one filled
			// line and four blank ones.
			if(!hPlaceDetailRecord.get("time").equalsIgnoreCase("")){
				tvClock.setSimpleCustomText(hPlaceDetailRecord.get("time"),Typeface.NORMAL);
			}else{
				tvClock.setSimpleCustomText("", Typeface.NORMAL);
			}
			if(!hPlaceDetailRecord.get("phone_number").equalsIgnoreCase("")){
				tvContact.setSimpleCustomText(hPlaceDetailRecord.get("phone_number"),Typeface.NORMAL);
			}else{
				tvContact.setSimpleCustomText("", Typeface.NORMAL);
			}
			if(!hPlaceDetailRecord.get("email").equalsIgnoreCase("")){
				tvMail.setSimpleCustomText(hPlaceDetailRecord.get("email"),Typeface.NORMAL);
			}else{
				tvMail.setSimpleCustomText("", Typeface.NORMAL);
			}
			if(!hPlaceDetailRecord.get("web_site").equalsIgnoreCase("")){
				tvBrowser.setSimpleCustomText(hPlaceDetailRecord.get("web_site"),Typeface.NORMAL);
			}else{
				tvBrowser.setSimpleCustomText("", Typeface.NORMAL);
			}
			if(!hPlaceDetailRecord.get("place_address").equalsIgnoreCase("")){
				tvAddress.setSimpleCustomText( hPlaceDetailRecord.get("place_address"),Typeface.NORMAL);
			}else{
				tvAddress.setSimpleCustomText("", Typeface.NORMAL);
			}
		}
	}
	
	/**
	 * Getting place media from local database.
	 */
	private List<HashMap<String, String>> getPlaceMedia() {
		SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME);
		// Only media rows with default_media 0 become slider images. The alias names the key that
		// showPlaceMedia reads.
		String sPlaceMediaQuery = "SELECT pm.file_name as place_media FROM place_media pm Where pm.id_place=" + placeIdLiteral()+ " AND pm.default_media=0";
		return oDb.getList(sPlaceMediaQuery);
	}

	/**
	 * Place id as a numeric SQL literal
	 */
	private String placeIdLiteral() {
		// Parsing and printing the id back means only a plain integer, with surrounding spaces
		// trimmed, reaches the query text; for example, " 42 " becomes "42". A null or non-numeric
		// id throws here instead of producing a query.
		return String.valueOf(Long.parseLong(sPlaceId.trim()));
	}

	/**
	 * Showing place media in image slider 
	 * @param aPlaceMediaArray
	 */
	private void showPlaceMedia(List<HashMap<String, String>> aPlaceMediaArray) {
		// With no media rows nothing is built: the pager gets no adapter and no dots are added.
		if (aPlaceMediaArray.size() > 0) {
			placeArrayList.clear();
			int nTempIndex = 0;
			for (int nDataIndex = 0; nDataIndex < aPlaceMediaArray.size(); nDataIndex++) {
				String sPlaceMedia = aPlaceMediaArray.get(nDataIndex).get("place_media");
				String[] aColorArray = getResources().getStringArray(R.array.background_colors);
				String sPlaceDetailColor;
				// Items within the colour array's length take the colour at their own index. Later
				// items cycle through the first six colours using nTempIndex. With a seven-colour
				// array, item 7 gets colour 0, item 12 gets colour 5, and item 13 wraps back to
				// colour 0.
				if (nDataIndex > aColorArray.length - 1) {
					if (nTempIndex < 6) {
						sPlaceDetailColor = aColorArray[nTempIndex];
						nTempIndex = nTempIndex + 1;
					} else {
						nTempIndex = 0;
						sPlaceDetailColor = aColorArray[nTempIndex];
						nTempIndex = nTempIndex + 1;
					}
				} else {
					sPlaceDetailColor = aColorArray[nDataIndex];
				}

				HashMap<String, String> hPlaceMedia = new HashMap<String, String>();
				hPlaceMedia.put("place_media", sPlaceMedia);
				hPlaceMedia.put("place_detail_color", sPlaceDetailColor);
				placeArrayList.add(hPlaceMedia);
			}

			ImageAdapter adapter = new ImageAdapter(this, placeArrayList);
			LinearLayout mDotsLayout = (LinearLayout) findViewById(R.id.place_detail_ll_indicator);
			// The dot count follows the adapter's count, so pages and dots stay one-to-one for
			// onPageSelected.
			nDotsCount = adapter.getCount();
			ivDotsImage = new ImageView[nDotsCount];
			for (int i = 0; i < nDotsCount; i++) {
				LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.gallery_width_hight),(int) getResources().getDimension(R.dimen.gallery_width_hight));
				imageLp.setMargins(3, 0, 0, 0);
				ivDotsImage[i] = new ImageView(this);
				ivDotsImage[i].setImageResource(R.drawable.gallery_pointer);
				ivDotsImage[i].setLayoutParams(imageLp);

				mDotsLayout.addView(ivDotsImage[i]);
				// The first dot starts selected because the pager opens on page 0 once the adapter
				// is set.
				if (i == 0) {
					ivDotsImage[i].setImageResource(R.drawable.gallery_pointer_selected);
				}
			}
			viewPager.setAdapter(adapter);
		}
	}
	
	/**
	 * Applying multilangular text in the controls in different locales
	 */
	private void applyMultilangularText(){
		// The title is the raw intent extra. The other labels come from string resources, so they
		// follow the device locale.
		tvTitle.setSimpleCustomText(sPlaceName, Typeface.NORMAL);
		btnInfoTab.setCustomText(R.string.info_text, Typeface.NORMAL);
		btnContactNoTab.setCustomText(R.string.contact_text, Typeface.NORMAL);
		btnMapTab.setCustomText(R.string.map_text, Typeface.NORMAL);
		btnNearByTab.setCustomText(R.string.nearby_text, Typeface.NORMAL);
		tvContactTitle.setCustomText(R.string.contact_update_text, Typeface.NORMAL);
	}
	
	/**
	 * Initializing the variables for mapping class and setting dynamic height and width of controls
	 */
	private void intialization(){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// This layout is the progress overlay that GetRouteTask shows and hides.
		rlPlaceDetail = (RelativeLayout) findViewById(R.id.place_detail_rl_progressbar);
		
		//Initializing Tabs button with look and feel
		btnInfoTab = (CustomButton)findViewById(R.id.placedetail_btn_info);btnInfoTab.setBackgroundColor(Color.parseColor("#A6000000"));
		// Info starts as the selected tab with the translucent black #A6000000, as its panel does
		// below. Unselected tabs use green #2a5201, the same pair of colours changeVisibility
		// applies.
		btnContactNoTab = (CustomButton)findViewById(R.id.placedetail_btn_contact);btnContactNoTab.setBackgroundColor(Color.parseColor("#2a5201"));
		btnMapTab = (CustomButton)findViewById(R.id.placedetail_btn_map);btnMapTab.setBackgroundColor(Color.parseColor("#2a5201"));
		// The Near By button keeps its layout background until a tab click recolours it.
		btnNearByTab = (CustomButton)findViewById(R.id.placedetail_btn_nearby);
		
		//Initializing Tabs with look and feel
		rlInfo = (RelativeLayout)findViewById(R.id.place_detail_rl_info);rlInfo.setBackgroundColor(Color.parseColor("#A6000000"));
		rlContact = (RelativeLayout)findViewById(R.id.place_detail_rl_contact);
		rlMap = (RelativeLayout)findViewById(R.id.place_detail_rl_map);
		rlNearBy = (RelativeLayout)findViewById(R.id.place_detail_rl_nearby);
		rlContactInfo = (RelativeLayout)findViewById(R.id.place_detail_rl_contact_details);
		
		// The header hides the drawer icon and shows the back arrow for this screen.
		ivDrawer = (ImageView)findViewById(R.id.header_iv_drawer);ivDrawer.setVisibility(View.GONE);
		ivBackarrow = (ImageView)findViewById(R.id.header_iv_back_arrow);ivBackarrow.setVisibility(View.VISIBLE);
		
		ImageView ivAddress = (ImageView)findViewById(R.id.place_detail_iv_address);
		RelativeLayout.LayoutParams ivAddressParams = (RelativeLayout.LayoutParams) ivAddress.getLayoutParams();
		// Icon sizes scale from a 600 by 1024 reference using integer division: width is 50/600 of
		// the screen width and height is a set share of the screen height. On a 1080 by 1920
		// screen this gives 90 by 120 px.
		ivAddressParams.width = displaymetrics.widthPixels * 50 / 600;
		ivAddressParams.height = displaymetrics.heightPixels * 64 / 1024;
		
		ImageView ivBrowser = (ImageView)findViewById(R.id.place_detail_iv_browser);
		RelativeLayout.LayoutParams ivBrowserParams = (RelativeLayout.LayoutParams) ivBrowser.getLayoutParams();
		ivBrowserParams.width = displaymetrics.widthPixels * 50 / 600;
		// On the same 1080 by 1920 screen, this icon is 90 by 90 px.
		ivBrowserParams.height = displaymetrics.heightPixels * 48/ 1024;
		
		ImageView ivCall = (ImageView)findViewById(R.id.place_detail_iv_call);
		RelativeLayout.LayoutParams ivCallParams = (RelativeLayout.LayoutParams) ivCall.getLayoutParams();
		ivCallParams.width = displaymetrics.widthPixels * 50 / 600;
		ivCallParams.height = displaymetrics.heightPixels * 50 / 1024;
		
		ImageView ivEmail = (ImageView)findViewById(R.id.place_detail_iv_mail);
		RelativeLayout.LayoutParams ivEmailParams = (RelativeLayout.LayoutParams) ivEmail.getLayoutParams();
		ivEmailParams.width = displaymetrics.widthPixels * 50 / 600;
		ivEmailParams.height = displaymetrics.heightPixels * 33 / 1024;
		
		ImageView ivTime = (ImageView)findViewById(R.id.place_detail_iv_clock);
		RelativeLayout.LayoutParams ivTimeParams = (RelativeLayout.LayoutParams) ivTime.getLayoutParams();
		ivTimeParams.width = displaymetrics.widthPixels * 50 / 600;
		ivTimeParams.height = displaymetrics.heightPixels * 50 / 1024;
		
		tvTitle = (CustomTextView)findViewById(R.id.header_tv_title);
		wvPlaceDesc = (WebView)findViewById(R.id.place_detail_wv_info);
		tvAddress = (CustomTextView)findViewById(R.id.place_detail_tv_address);
		tvContact = (CustomTextView)findViewById(R.id.place_detail_tv_call);
		tvMail = (CustomTextView)findViewById(R.id.place_detail_tv_mail);
		tvBrowser = (CustomTextView)findViewById(R.id.place_detail_tv_browser);
		tvClock = (CustomTextView)findViewById(R.id.place_detail_tv_clock);
		tvNear = (CustomTextView)findViewById(R.id.place_detail_tv_nearby);
		btnJlogo = (Button)findViewById(R.id.header_btn_blogo);
		tvContactTitle = (CustomTextView)findViewById(R.id.place_detail_contact_tv_title);
		
		ivNavigation = (ImageView)findViewById(R.id.place_detail_iv_navigation);
		ivTarget = (ImageView)findViewById(R.id.place_detail_iv_target);
		
		placeArrayList = new ArrayList<HashMap<String, String>>();
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		int nScreenWidth = displaymetrics.widthPixels;
		RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
		imgParams.width = nScreenWidth;
		// The pager keeps a 1080:790 shape based on the screen width. A 720 px wide screen gives
		// 720*790/1080 = 526 px after integer division.
		imgParams.height = nScreenWidth * 790 / 1080;
		
		
		
		//Map Initialization
		v2GetRouteDirection = new GMapV2GetRouteDirection();
		//Loading map with set parameters
		try {
			// The map is fetched once; if it cannot be created the error is logged, the next line
			// throws, and the catch swallows it, leaving mMap null: the Map tab then marks nothing
			// and no route is asked for.
			if (mMap == null) {
				SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.place_detail_fragment_map);
				mMap = fm.getMap();
				if(mMap == null){
					Log.e("Junagadh Tourism", "Sorry! unable to create maps");
				}
				mMap.getUiSettings().setZoomControlsEnabled(false);
				mMap.getUiSettings().setMapToolbarEnabled(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Change view of tab as per the selected view
	 * @param selectedView
	 * @param firstRelativeLayout
	 * @param seconRelativeLayout
	 * @param thirdRelativeLayout
	 * @param selectedBtn
	 * @param secondBtn
	 * @param thirdBtn
	 * @param fourthBtn
	 */
	private void changeVisibility(RelativeLayout selectedView,RelativeLayout firstRelativeLayout,RelativeLayout seconRelativeLayout,RelativeLayout thirdRelativeLayout,CustomButton selectedBtn,CustomButton secondBtn,CustomButton thirdBtn,CustomButton fourthBtn){
		// The chosen panel and its button get translucent black. Each following line hides one
		// other panel and greens one other button.
		selectedView.setVisibility(View.VISIBLE);selectedView.setBackgroundColor(Color.parseColor("#A6000000"));selectedBtn.setBackgroundColor(Color.parseColor("#A6000000"));
		firstRelativeLayout.setVisibility(View.GONE);secondBtn.setBackgroundColor(Color.parseColor("#2a5201"));
		seconRelativeLayout.setVisibility(View.GONE);thirdBtn.setBackgroundColor(Color.parseColor("#2a5201"));
		thirdRelativeLayout.setVisibility(View.GONE);fourthBtn.setBackgroundColor(Color.parseColor("#2a5201"));
	}
	
	/** 
	 * Getting current location using GPS 
	 * */
	private void getCurrentLocation(){
		GPSTracker gps;
		// A new tracker is created on each call. A failed check leaves any earlier current
		// coordinates in place and only shows the settings prompt.
		gps = new GPSTracker(this);
		// check if GPS enabled
		if (gps.canGetLocation()) {
			sCurrentLattitude = String.valueOf(gps.getLatitude());
			sCurrentLongitude = String.valueOf(gps.getLongitude());
		} else {
			// can't get location
			// GPS or Network is not enabled
			// Ask user to enable GPS/network in settings
			gps.showSettingsAlert();
		}
	}
	
	/**
	 * Internet warning box
	 */
	public void createDialog() {
		final Dialog commonDialog;
		// A new dialog is built on each offline click, and its OK area only dismisses it.
		commonDialog = new Dialog(this);
		commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		commonDialog.setContentView(R.layout.custom_common_popup_layout);
		CustomTextView tvMessage = (CustomTextView) commonDialog.findViewById(R.id.custom_common_popup_popup_tv_title);
		tvMessage.setCustomText(R.string.internet_warning_text, Typeface.BOLD);
		RelativeLayout rl_ok = (RelativeLayout) commonDialog.findViewById(R.id.custom_common_popup_rl_ok);
		rl_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commonDialog.dismiss();
			}
		});
		CustomTextView tvOk = (CustomTextView) commonDialog.findViewById(R.id.custom_common_popup_tv_ok);
		tvOk.setCustomText(R.string.ok_text, Typeface.BOLD);
		commonDialog.show();
	}
	
	/**
	 * Router class use to navigate from current location to desired location
	 *
	 */
	private class GetRouteTask extends AsyncTask<String, Void, String> {
		/**
		 * Always set to "Success" in doInBackground, so the drawing branch in onPostExecute runs
		 * on each completion.
		 */
		String response = "";

		@Override
		protected void onPreExecute() {
			// The overlay stays visible until onPostExecute hides it at its end.
			rlPlaceDetail.setVisibility(View.VISIBLE);
		}
		@Override
		protected String doInBackground(String... urls) {
			// The request for a driving route runs here, off the UI thread, between the endpoints
			// set before execute.
			document = v2GetRouteDirection.getDocument(fromPosition,toPosition, "driving");
			response = "Success";
			return response;
		}
		@Override
		protected void onPostExecute(String result) {
			String sLatitude = "";
			String sLongitude = "";
			// Clearing first removes the Map tab's titled marker, so the map shows only the new
			// markers and the route line.
			mMap.clear(); // clearing map
			if (result != null) {
				if (response.equalsIgnoreCase("Success")) {
					ArrayList<LatLng> directionPoint = v2GetRouteDirection.getDirection(document);
					PolylineOptions rectLine = new PolylineOptions().width(5).color(Color.BLUE);
					for (int i = 0; i < directionPoint.size(); i++) {
						rectLine.add(directionPoint.get(i));
					}
					// Coordinates are interleaved as latitude, longitude: an even index fills the
					// latitude and an odd index the longitude. A marker is added once both are
					// set, and then both are reset. Indexes 1 and 3 therefore add the current and
					// destination markers, two in all.
					String[] sLatLong = { sCurrentLattitude, sCurrentLongitude,sDestLatitude, sDestLongitude };
					ArrayList<Marker> markers = new ArrayList<Marker>();
					for (int routeIndex = 0; routeIndex < sLatLong.length; routeIndex++) {
						if (routeIndex % 2 == 0) {
							sLatitude = sLatLong[routeIndex];
						} else {
							sLongitude = sLatLong[routeIndex];
						}
						if (sLatitude.length() > 0 && sLongitude.length() > 0) {
							LatLng MarkerLatLong = new LatLng(Double.parseDouble(sLatitude), Double.parseDouble(sLongitude));
							Marker newMarker = mMap.addMarker(new MarkerOptions().position(MarkerLatLong).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
							markers.add(newMarker);
							sLatitude = "";
							sLongitude = "";
						}
					}
					// The route is drawn as a 5 px blue line through the direction points in
					// order.
					mMap.addPolyline(rectLine);
					LatLngBounds.Builder builder = new LatLngBounds.Builder();
					for (Marker marker : markers) {
						builder.include(marker.getPosition());
					}
					LatLngBounds bounds = builder.build();
					// The bounds cover both markers. The update is sized for a 200 by 200 px area
					// with 25 px padding, and the same update is applied instantly and then
					// animated.
					CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 200, 200, 25); // 25px padding
					mMap.moveCamera(cu);
					mMap.animateCamera(cu);

				}
			}
			// The overlay is hidden whether or not anything was drawn.
			rlPlaceDetail.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Finishing the activity on back press.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * Start of Google Analytics
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Start is reported after super.onStart, and stop is reported in onStop before
		// super.onStop, so the two calls pair up around the visible period.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	/**
	 * Stop of GoogleAnalytics
	 */
	@Override
	protected void onStop() {
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}
	
	/**
	 * Method to track screen into google analytics
	 */
	private void trackGoogleAnalytics() {
		// The cast requires the application object to be GlobalApplication, which provides the
		// tracker.
		Tracker t = ((GlobalApplication) this.getApplication()).getTracker(GlobalApplication.TrackerName.APP_TRACKER);
	    t.setScreenName("PlaceDetailActivity");
	    t.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
