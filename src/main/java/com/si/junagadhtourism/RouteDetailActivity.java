/*
 * Shows one tourist route: its name, HTML description and list of places come from a local SQLite
 * query, and its line and placemarks come from a server call drawn on a Google map. onCreate reads
 * the route id from the intent, wires up the views, reads a GPS fix, fills the text from the local
 * row, then starts drawRoute when the network flag is set or shows a warning dialog otherwise.
 * drawRoute stores the first placemark in sSrcLat/sSrcLong. The target button uses that start
 * point with the current location to run GetRouteTask for driving directions. The navigation
 * button passes the same two points to an external maps URL. mMap is shared by both tasks and is
 * assigned only when the map fragment's async callback fires.
 */
package com.si.junagadhtourism;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.si.junagadhtourism.adapter.RoutePlaceListingAdapter;
import com.si.junagadhtourism.classes.Constants;
import com.si.junagadhtourism.classes.CustomButton;
import com.si.junagadhtourism.classes.CustomTextView;
import com.si.junagadhtourism.classes.GMapV2GetRouteDirection;
import com.si.junagadhtourism.classes.GPSTracker;
import com.si.junagadhtourism.classes.GlobalApplication;
import com.si.junagadhtourism.classes.ServiceHandler;
import com.si.junagadhtourism.classes.SiCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;

public class RouteDetailActivity extends FragmentActivity
{
	//String declaration
	String sRouteId="";
	/**
	 * DOM of the directions response, written by GetRouteTask in the background and read in its
	 * onPostExecute.
	 */
	Document document;
	
	Button btnGlogo;
	CustomButton btnDescription,btnPlace;
	RelativeLayout rlDescription,rlPlaces,rlFragment,rlProgressBar;
	ImageView ivDrawer,ivBackarrow,ivNavigation,ivTarget;
	/**
	 * Stays null until the onMapReady callback in Initialization assigns it; both tasks clear and
	 * draw on it.
	 */
	GoogleMap mMap=null;
	/**
	 * Set together with toPosition by the target button just before GetRouteTask starts, and
	 * passed to getDocument as the directions origin.
	 */
	LatLng fromPosition;
	LatLng toPosition;
	WebView wvDesc;

	ListView routeDetailListView;
	GMapV2GetRouteDirection v2GetRouteDirection;
	/**
	 * Rows from getRouteDetailFromLocal; the aggregate query gives one row, so callers read index
	 * 0.
	 */
	List<HashMap<String, String >> aRouteDetailArray;
	/**
	 * Rows handed to the places adapter; cleared on each rebuild so repeated taps on the places
	 * tab do not duplicate entries.
	 */
	ArrayList<HashMap<String, String>> placeArrayList;
	CustomTextView tvTitle;
	/**
	 * Endpoint that drawRoute posts the route id to.
	 */
	String url="http://api.tourism-guide.example/routes/getroutecoordinates";
	
	/**
	 * Route start point taken from the first server placemark; empty until drawRoute succeeds, so
	 * before that the target button does nothing and the navigation URL has no destination
	 * coordinates.
	 */
	String sSrcLat="",sSrcLong="";
	/**
	 * Current GPS position as strings; left empty when getCurrentLocation gets no fix.
	 */
	String sCurrentLattitude="",sCurrentLongitude="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		//present screen
		setContentView(R.layout.layout_routedetail);
		// The calls below run in order: Initialization looks up the views that the text, location
		// and detail steps use, and the GPS read happens before any button can read the current
		// coordinates.
		trackGoogleAnalytics();
		//get route id
		sRouteId = getIntent().getStringExtra("id_route");
		//initialization call
		Initialization();
		//apply multilangular text
		applyMultilangularText();
		//get location from gps
		getCurrentLocation();
		//get route detail from local database
		aRouteDetailArray = getRouteDetailFromLocal(sRouteId);
		//create code for show text
		showRouteDetail(aRouteDetailArray);
		
		// Without network only the warning dialog appears; the locally read name, description and
		// places are still shown, but the map stays empty.
		if(GlobalApplication.bNetworkStatus==true)
		{
			drawRoute oDrawRouteTask = new drawRoute();
			oDrawRouteTask.execute(url);
		}
		else
		{
			createDialog();
		}
		
		btnDescription.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// The description panel is shown and highlighted, and the places panel is hidden.
				CheckVisibility(rlDescription, rlPlaces, btnDescription, btnPlace);
			}
		});
		btnPlace.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				CheckVisibility(rlPlaces, rlDescription, btnPlace, btnDescription);
				// The list is rebuilt on every tap from the same stored record.
				showRoutePlaceDetail(aRouteDetailArray);
			}
		});
		
		ivBackarrow.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				RouteDetailActivity.this.finish();
			}
		});
		
		btnGlogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing HomeActivity
				// in the task and brings it to the front.
				startActivity(new Intent(getApplicationContext(),HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		
		ivNavigation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// For example, current 21.52,70.45 and start 21.50,70.47 give
				// saddr=21.52,70.45&daddr=21.50,70.47; before drawRoute sets the start, daddr is
				// just a comma.
				String uri = "http://maps.google.com/maps?saddr=" + sCurrentLattitude+","+sCurrentLongitude +"&daddr=" +sSrcLat+","+sSrcLong;
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				startActivity(intent);
			}
		});
		
		ivTarget.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				if(GlobalApplication.bNetworkStatus)
				{
					// All four coordinates are needed, so a missing GPS fix or a missing server
					// placemark makes the tap do nothing.
					if(sCurrentLattitude.length()>0 && sCurrentLongitude.length()>0 && sSrcLat.length()>0 && sSrcLong.length()>0)
					{
						fromPosition = new LatLng(Double.parseDouble(sCurrentLattitude), Double.parseDouble(sCurrentLongitude));
						toPosition = new LatLng(Double.parseDouble(sSrcLat), Double.parseDouble(sSrcLong));
						
						GetRouteTask getRoute = new GetRouteTask();
						getRoute.execute();
					}
				}
				else
				{
					createDialog();
				}
			}
		});
	}
	/**
	 * This method is used for get route data from local database
	 * @param sRouteId
	 * @return return object
	 */
	private List<HashMap<String, String>> getRouteDetailFromLocal(String sRouteId)
	{
		SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH,Constants.DBNAME);
		// The LEFT JOINs keep a route that has no places. GROUP_CONCAT without GROUP BY folds all
		// joined rows into one row. Place ids are distinct and comma-joined; the other columns use
		// the '|]=' separator. IFNULL keeps an empty media item for a place with no default image.
		// The deleted and default_media conditions sit in the place_media join. sqlEscapeString
		// quotes the id, so 12 becomes '12'.
		String sSelectQuery = "SELECT r.id_route as id_route, r.route_name as route_name, r.description as description, GROUP_CONCAT(DISTINCT p.id_place) as id_places, GROUP_CONCAT(p.place_name, '|]=') as place_name,"+
				" GROUP_CONCAT(IFNULL(pm.file_name, ''), '|]=') as places_media, GROUP_CONCAT(p.place_description, '|]=') as places_description, r.kml_file_name as kml_file_name FROM routes r LEFT JOIN route_places rp ON r.id_route = rp.id_route "+
				"LEFT JOIN places p ON rp.id_place = p.id_place LEFT JOIN place_media pm ON p.id_place = pm.id_place AND p.deleted=0 AND pm.default_media=1 WHERE r.id_route ="+DatabaseUtils.sqlEscapeString(String.valueOf(sRouteId));
		
		return oDb.getList(sSelectQuery);
	}
	/**
	 * This method is used to show route detail 
	 * @param aRouteDetailArray
	 */
	private void showRouteDetail(List<HashMap<String, String>> aRouteDetailArray)
	{
		// Reads the single aggregate row.
		HashMap<String, String> hRouteDetailRecord = aRouteDetailArray.get(0);
		String sRouteName=hRouteDetailRecord.get("route_name");
		String sRouteDescription=hRouteDetailRecord.get("description");
		tvTitle.setSimpleCustomText(sRouteName, Typeface.NORMAL);
		// The description is HTML and is loaded into the WebView only when it is non-empty.
		if(sRouteDescription.length()>0)
		{
			// The dimension is in pixels, so dividing by density gives a density-independent
			// number; for example, 24 px at density 1.5 gives 16.
			String sBodyCss = "html,body {color: #FFFFFF; font-style:normal; font-size:"+(int)(getResources().getDimension(R.dimen.body_textsize )/getResources().getDisplayMetrics().density)+"}";
			// The WebView background is made transparent so the dark translucent panel behind it
			// shows through.
			wvDesc.setBackgroundColor(Color.parseColor("#00000000"));
			// The asset base URL lets the relative fonts/arial.ttf resolve inside the app's
			// assets.
			wvDesc.loadDataWithBaseURL("file:///android_asset/", "<html><head><style type=text/css>@font-face {font-family: 'arial'; src: url('fonts/arial.ttf');}"+sBodyCss+"</style><body style=font-family: arial>"+sRouteDescription+"</html>", "text/html", "UTF-8", "");
		}
	}
	/**
	 * this method is used to display place detail accoding to route
	 * @param aRoutePlaceDetailArray
	 */
	private void showRoutePlaceDetail(List<HashMap<String, String>> aRoutePlaceDetailArray)
	{
		// The four lists below are read in parallel by index, so each joined column from the query
		// must split into at least as many items as id_places. Place ids are joined with commas,
		// while names, descriptions and media use '|]=' so that commas inside text do not create
		// extra items. A place with no default image gives an empty media item.
		HashMap<String, String> hRouteDetailRecord = aRoutePlaceDetailArray.get(0);
		String sIdPlaces[]=hRouteDetailRecord.get("id_places").split(",");
		String sPlacesName[]=hRouteDetailRecord.get("place_name").split("\\|]=");
		String sPlacesDescription[]=hRouteDetailRecord.get("places_description").split("\\|]=");
		// Limit -1 keeps trailing empty items: "a.jpg|]=" splits into ["a.jpg",""], so a last
		// place with no image still has a media entry at its index.
		String sPlacesMedia[]=hRouteDetailRecord.get("places_media").split("\\|]=", -1);
		
		if(sIdPlaces.length>0)
		{
			placeArrayList.clear();
			int nTempIndex=0;
			for(int nIndexIdPlaces=0;nIndexIdPlaces<sIdPlaces.length;nIndexIdPlaces++)
			{
				String sRouteIdPlace=sIdPlaces[nIndexIdPlaces];
				String sRoutePlaceName=sPlacesName[nIndexIdPlaces];
				String sRoutePlaceDesc=sPlacesDescription[nIndexIdPlaces];
				String sPlaceMedia=sPlacesMedia[nIndexIdPlaces];
				
				String[] aColorArray=getResources().getStringArray(R.array.background_colors);
				String sRoutePlaceColor="";
				// past the end of the color list, cycle through the colors again
				if(nIndexIdPlaces>aColorArray.length-1)
				{
					// The wrap point is the literal 6. With six colors, places 6 to 11 take colors
					// 0 to 5, and place 12 resets nTempIndex to 0.
					if(nTempIndex<6)
					{
						sRoutePlaceColor=aColorArray[nTempIndex];
						nTempIndex++;
					}
					else
					{
						nTempIndex=0;
						sRoutePlaceColor=aColorArray[nTempIndex];
						nTempIndex++;
					}
				}
				else
				{
					sRoutePlaceColor=aColorArray[nIndexIdPlaces];
				}
				String sMainDescription="";
				try 
				{
					// A place description is stored as a JSON object whose "main" entry is shown;
					// if parsing fails or the key is absent, the trace is printed and the
					// description stays empty.
					JSONObject oDescription=new JSONObject(sRoutePlaceDesc);
					sMainDescription=oDescription.getString("main");
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
				// Each place becomes one map with its id, name, main description, media file name
				// and background color.
				HashMap<String, String> routePlaceList = new HashMap<String, String>();
				routePlaceList.put("route_id_place", sRouteIdPlace);
				routePlaceList.put("route_place_name", sRoutePlaceName);
				routePlaceList.put("route_place_desc", sMainDescription);
				routePlaceList.put("route_place_media", sPlaceMedia);
				routePlaceList.put("route_place_color", sRoutePlaceColor);
				placeArrayList.add(routePlaceList);
			}
			
			// A new adapter is created on each rebuild over the refilled list.
			RoutePlaceListingAdapter adapter = new RoutePlaceListingAdapter(RouteDetailActivity.this, R.layout.row_route_places,placeArrayList);
			routeDetailListView.setAdapter(adapter);
		}
	}
	
	/**
	 * This method is used for initialization
	 */
	private void Initialization() 
	{
		placeArrayList=new ArrayList<HashMap<String,String>>();
		btnDescription=(CustomButton)findViewById(R.id.route_detail_btn_discription);
		btnPlace=(CustomButton)findViewById(R.id.route_detail_btn_Places);
		rlDescription=(RelativeLayout)findViewById(R.id.route_detail_rl_description);
		rlPlaces=(RelativeLayout)findViewById(R.id.route_detail_rl_places);
		// The initial state matches a description-tab selection: dark translucent description
		// button and panel, with the places button in the app color.
		btnDescription.setBackgroundColor(Color.parseColor("#A6000000"));
		rlDescription.setBackgroundColor(Color.parseColor("#A6000000"));
		btnPlace.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.app_color));
		
		//set map ratio height and width
		rlFragment=(RelativeLayout)findViewById(R.id.route_detail_rl_fragment);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int nScreenWidth= displaymetrics.widthPixels;
		RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams)rlFragment.getLayoutParams();
		imgParams.width = nScreenWidth;
		// Integer math, multiply first: a 1080-px width gives 790, and 720 gives 568800/1080 =
		// 526.
		imgParams.height = nScreenWidth*790/1080; // divide your image's height and width and multiple with your screen width
		
		tvTitle=(CustomTextView)findViewById(R.id.header_tv_title);
		wvDesc=(WebView)findViewById(R.id.route_detail_wv_description);
		ivDrawer=(ImageView)findViewById(R.id.header_iv_drawer);
		// The header on this screen hides the drawer icon and shows a back arrow.
		ivDrawer.setVisibility(View.GONE);
		ivBackarrow=(ImageView)findViewById(R.id.header_iv_back_arrow);
		ivBackarrow.setVisibility(View.VISIBLE);
		routeDetailListView=(ListView)findViewById(R.id.routedetail_listview);
		btnGlogo=(Button)findViewById(R.id.header_btn_blogo);
		rlProgressBar=(RelativeLayout)findViewById(R.id.route_detail_rl_progressbar);
		
		// initialize route direction helper
		v2GetRouteDirection = new GMapV2GetRouteDirection();
		// If the map fragment is not found, the resulting exception is caught here and mMap stays
		// null.
		try
		{
			// Loading map
			if (mMap == null) 
			{
				SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.route_detail_frgment_map);
				// The callback runs later on the main thread, so mMap is null until it arrives.
				fm.getMapAsync(new OnMapReadyCallback() 
				{
					@Override
					public void onMapReady(GoogleMap googleMap) 
					{
						mMap=googleMap;
						// Zoom buttons and the map toolbar are hidden.
						mMap.getUiSettings().setZoomControlsEnabled(false);
						mMap.getUiSettings().setMapToolbarEnabled(false);
					}
				});
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		ivNavigation = (ImageView) findViewById(R.id.route_detail_iv_navigation);
		ivTarget = (ImageView) findViewById(R.id.route_detail_iv_target);
	}
	
	/**
	 * This method is used for manage with selected and after selected view.
	 * @param inputSelectedView
	 * @param inputSecondView
	 * @param inputSelectedButton
	 * @param inputSecondButton
	 */
	private void CheckVisibility(RelativeLayout inputSelectedView,RelativeLayout inputSecondView,CustomButton inputSelectedButton,CustomButton inputSecondButton) 
	{
		// The first view and button are selected; the second view is hidden and its button gets
		// the app color, matching the colors set in Initialization.
		inputSelectedView.setVisibility(View.VISIBLE);
		inputSelectedView.setBackgroundColor(Color.parseColor("#A6000000"));
		inputSecondView.setVisibility(View.GONE);
		inputSelectedButton.setBackgroundColor(Color.parseColor("#A6000000"));
		inputSecondButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.app_color));
	}
	/**
	 * This method is used for apply multilangular text
	 */
	private void applyMultilangularText()
	{
		//route_detail_description
		btnDescription.setCustomText(R.string.routedetail_description, Typeface.NORMAL);
		//places_title
		btnPlace.setCustomText(R.string.places_title, Typeface.NORMAL);
	}
	
	/**
	 * This method is used to get current location
	 */
	private void getCurrentLocation()
	{
		// One fix is read when this is called; with no location available the settings alert is
		// shown and both coordinates stay empty.
		GPSTracker gps = new GPSTracker(RouteDetailActivity.this);
		// check if GPS enabled		
		if(gps.canGetLocation()){
			
			sCurrentLattitude = String.valueOf(gps.getLatitude());
			sCurrentLongitude = String.valueOf(gps.getLongitude()); 
		}else{

			gps.showSettingsAlert();
		}
		
	}
	/**
	 * creates the dialog
	 */
	
	@SuppressLint("NewApi")
	public void createDialog()
	{
		// A title-less warning dialog about the internet connection, dismissed by its OK area.
		final Dialog commonDialog = new Dialog(RouteDetailActivity.this);
		commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		commonDialog.setContentView(R.layout.custom_common_popup_layout);
		CustomTextView title=(CustomTextView)commonDialog.findViewById(R.id.custom_common_popup_popup_tv_title);
		title.setCustomText(R.string.internet_warning_text, Typeface.BOLD);
		RelativeLayout rl_ok=(RelativeLayout) commonDialog.findViewById(R.id.custom_common_popup_rl_ok);

		rl_ok.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v)
			{
				commonDialog.dismiss();
			}
		});
		final CustomTextView tvOkText=(CustomTextView)commonDialog.findViewById(R.id.custom_common_popup_tv_ok);
		tvOkText.setCustomText(R.string.ok_text, Typeface.BOLD);
		commonDialog.show();
	}
	@SuppressLint("NewApi")
	private class GetRouteTask extends AsyncTask<String, Void, String> 
	{
		/**
		 * Shared between doInBackground and onPostExecute.
		 */
		String response = "";

		@Override
		protected void onPreExecute() 
		{
			rlProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... urls)
		{
			// Fetches a driving-directions document between the two positions set by the target
			// button, off the main thread.
			document = v2GetRouteDirection.getDocument(fromPosition,toPosition,"driving");
			response = "Success";
			return response;
		}

		@Override
		protected void onPostExecute(String result)
		{
			String sLatitude="",sLongitude="";
			
			// Clears the server-drawn route and markers before the directions are drawn.
			mMap.clear();
			if (result!=null&&response.equalsIgnoreCase("Success"))
			{	
				ArrayList<LatLng> directionPoint = v2GetRouteDirection.getDirection(document);
				PolylineOptions rectLine = new PolylineOptions().width(5).color(Color.BLUE);

				for (int i = 0; i < directionPoint.size(); i++) 
				{
					rectLine.add(directionPoint.get(i));
				}
				
				// Laid out as latitude, longitude, latitude, longitude: current position first,
				// route start second.
				String sLatLong[]={sCurrentLattitude,sCurrentLongitude,sSrcLat,sSrcLong};
				
				ArrayList<Marker> markers = new ArrayList<>();
				
				// even indexes hold latitudes, odd indexes longitudes
				for(int routeIndex=0;routeIndex<sLatLong.length;routeIndex++)
				{
					// Trace: index 0 sets the current latitude; index 1 sets the longitude, adds a
					// marker and resets both; indexes 2 and 3 do the same for the start point,
					// giving two markers.
					if(routeIndex%2==0)
					{
						sLatitude = sLatLong[routeIndex];
					}
					else
					{
						sLongitude = sLatLong[routeIndex];
					}
					if(sLatitude.length()>0 && sLongitude.length()>0)
					{
						LatLng  MarkerLatLong=new LatLng(Double.parseDouble(sLatitude),Double.parseDouble(sLongitude));
						Marker newMarker = mMap.addMarker(new MarkerOptions().position(MarkerLatLong).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
						markers.add(newMarker);
					
						sLatitude="";sLongitude="";
					}
				}
				
				mMap.addPolyline(rectLine);

				// The bounds cover only the markers, not the polyline points between them.
				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				for (Marker marker : markers) 
				{
				    builder.include(marker.getPosition());
				}
				LatLngBounds bounds = builder.build();
				// The map is framed to 200 by 200 pixels with 25 pixels of padding; the same
				// update is applied at once and then animated.
				CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 200,200,25);
				mMap.moveCamera(cu);
				mMap.animateCamera(cu);
			}
			rlProgressBar.setVisibility(View.GONE);
		}
	}
	
	
	
	
	class drawRoute extends AsyncTask<String,Void,String>
	{
		protected String doInBackground(String... urls) 
		{
			String url=urls[0];
			
			//initialize objectof ServiceHandler class which is use to interact with server.
			ServiceHandler sh = new ServiceHandler();	
			
			List<NameValuePair> drawRouteValuePairsData = new ArrayList<NameValuePair>();
			// The route id is sent as the form field data[id_route].
			drawRouteValuePairsData.add(new BasicNameValuePair("data[id_route]", sRouteId));
			
			// post the route id to the server and return its response
			return sh.makeServiceCall(url,ServiceHandler.POST,drawRouteValuePairsData); 				
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			rlProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			// Logs the raw server response.
			Log.e("result", "sai"+result);
			try 
			{
				// Everything below is inside the try, so JSON, parse or map errors skip drawing
				// and only hide the progress bar.
				mMap.clear();
				if(result!=null)
				{
					ArrayList<LatLng> points = new ArrayList<LatLng>();
					PolylineOptions lineOptions = new PolylineOptions();
					ArrayList<Marker> markers = new ArrayList<>();
					JSONObject jObject=new JSONObject(result);
					String sResponseType="route_list";
					// Draws only when the response looks like
					// {"responseType":"route_list","responseCode":"1","cordinates":[{"lat":"..","long":".."}],"placemark":[...]};
					// the type and code are compared as strings, ignoring case.
					if(jObject.getString("responseType").equalsIgnoreCase(sResponseType) && jObject.getString("responseCode").equalsIgnoreCase("1") )
					{
						JSONArray jArray=jObject.getJSONArray("cordinates");
						JSONArray jMarkerArray=jObject.getJSONArray("placemark");
						for(int routeIndex=0;routeIndex<jArray.length();routeIndex++)
						{
							JSONObject oRouteDetail=jArray.getJSONObject(routeIndex);
							String sLatitude=oRouteDetail.getString("lat");
							String sLongitude=oRouteDetail.getString("long");
							// A non-numeric lat or long throws here before the polyline is added,
							// so nothing is drawn.
							LatLng position = new LatLng(Double.parseDouble(sLatitude), Double.parseDouble(sLongitude));
							points.add(position);
						}
						lineOptions.addAll(points);
						lineOptions.width(5);
						lineOptions.color(Color.BLUE);
						mMap.addPolyline(lineOptions);
						
						for(int markerIndex=0;markerIndex<jMarkerArray.length();markerIndex++)
						{
							JSONObject oMarkerDetail=jMarkerArray.getJSONObject(markerIndex);
							String sLatitude=oMarkerDetail.getString("lat");
							String sLongitude=oMarkerDetail.getString("long");
							// the first placemark is the route's starting point
							if(markerIndex==0)
							{
								// Saves the start point that the navigation and target buttons
								// read.
								sSrcLat=sLatitude;
								sSrcLong=sLongitude;
							}
							LatLng  MarkerLatLong=new LatLng(Double.parseDouble(sLatitude),Double.parseDouble(sLongitude));
							Marker newMarker = mMap.addMarker(new MarkerOptions().position(MarkerLatLong).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
							markers.add(newMarker);
						}
						LatLngBounds.Builder builder = new LatLngBounds.Builder();
						for (Marker marker : markers) 
						{
						    builder.include(marker.getPosition());
						}
						// With an empty placemark array there is nothing to include, so build
						// throws IllegalStateException, which is caught below.
						LatLngBounds bounds = builder.build();
						// The map is framed to 400 by 400 pixels with 100 pixels of padding.
						CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 400,400,100);
						mMap.moveCamera(cu);
						mMap.animateCamera(cu);
					}
				}
				// Also reached when the response type or code does not match, so the progress bar
				// hides without drawing.
				rlProgressBar.setVisibility(View.GONE);
			} 
			catch (Exception e1)
			{
				e1.printStackTrace();
				rlProgressBar.setVisibility(View.GONE);
			} 
		}
	}
	/**
	 * Tracks the Google analytics
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Reports the screen start to Google Analytics activity tracking.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	/**
	 * Tracks the Google analytics
	 */
	@Override
	protected void onStop() {
		// Reports the stop before the superclass call.
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}
	/**
	 * Closes the screen
	 */
	@Override
	public void onBackPressed() 
	{
		// Back closes this screen, the same as the header back arrow.
		finish();
	}
	/**
	 * Tracks the Google analytics
	 */
	private void trackGoogleAnalytics()
	{
	 // Get tracker.
	Tracker t = ((GlobalApplication) getApplication()).getTracker(
	GlobalApplication.TrackerName.APP_TRACKER);
	// Set screen name.
	t.setScreenName("RouteDetailActivity");
	// Send a screen view.
	t.send(new HitBuilders.ScreenViewBuilder().build());

	}
}
