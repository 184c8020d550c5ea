/*
 * Runs the app's home screen. It sizes the logos from the screen metrics, sets the localized
 * labels and wires the footer and icon buttons to their screens. On API 23 and above, those
 * buttons first check location permission, and the places, routes and events buttons also require
 * GlobalApplication.bCanSyncComplete. Startup first gets storage permission, then runs
 * createDatabase. That refreshes the bundled database under Constants.PACKEGEDIRECTORYPATH after a
 * version change, copies the assets if the file is missing, opens it and calls getData. getData
 * may start the SyncMasterValues service, whose status comes back through onReceiveResult, and
 * loadData turns the category table into the shared sync flag and the events category.
 */
package com.si.junagadhtourism;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.si.junagadhtourism.classes.Constants;
import com.si.junagadhtourism.classes.CustomButton;
import com.si.junagadhtourism.classes.CustomImageView;
import com.si.junagadhtourism.classes.CustomTextView;
import com.si.junagadhtourism.classes.GlobalApplication;
import com.si.junagadhtourism.classes.ResultReceiverClass;
import com.si.junagadhtourism.classes.SceneAnimation;
import com.si.junagadhtourism.classes.SiCommon;
import com.si.junagadhtourism.classes.SyncMasterValues;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Acts as the ResultReceiverClass.Receiver for the sync service. getData registers this instance
 * on a new ResultReceiverClass before starting the service, so onReceiveResult is called back with
 * its status codes.
 */
@SuppressWarnings("ALL")
public class HomeActivity extends Activity implements ResultReceiverClass.Receiver {
    //---------------------- Object Casting Start ----------------------------//
    RelativeLayout rlSponsors, rlPlaces, rlAbout, rlRoutes, rlExploreJunagadhLogo, rlHomeContent;
    CustomTextView tvColletortitle, tvPresents, tvTourism, tvSponsors, tvPlaces, tvRoutes, tvAbout,tvSupportedBy,tvEvents;
    ImageView ivSlideImages, ivInfoImage, ivGujarat_Tourism_Logo, ivStepinLogo, ivLinkShare, ivAppRate,ivClosePopup;
   /**
    * Carries the category id and name for the events screen. loadData sets them, and both the
    * events click and getData read them.
    */
   CustomImageView ivEvents;
    Button btnJunagadhLogo;
    //---------------------- Object Casting Ends ----------------------------//
    //---------------------- Other Objects Starts ----------------------------//
    PopupWindow popupWindow;
    //---------------------- Other Objects Ends ----------------------------//
    //---------------------- Global Variables/Constants Starts ----------------------------//
    SceneAnimation oFrameAnimation;
    /**
     * Is 1 while the info popup is on screen and 0 otherwise. The info click sets it before
     * building the popup; the back arrow and onBackPressed reset it. onBackPressed uses it to
     * choose between dismissing the popup and finishing the activity.
     */
    int nPopupFlag = 0;
    //---------------------- Global Variables/Constants Ends ----------------------------//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before intialization, because every findViewById there looks up views in this
        // layout.
        setContentView(R.layout.layout_home);
        // Sends one screen view hit each time the activity is created.
        trackGoogleAnalytics();
        intialization();
        // Needs ivSlideImages, which intialization has just bound, so it cannot move above that
        // call. The same instance is closed in onDestroy.
        oFrameAnimation = new SceneAnimation(ivSlideImages, 2000,2000L);
        // Runtime permissions exist only from API 23. Below that, the install-time grant is enough
        // and the database is built at once. On 23 and above, a missing grant defers
        // createDatabase to onRequestPermissionsResult.
        if(Build.VERSION.SDK_INT>=23) {
            if(checkPermissionForStroage()==false){
                requestPermissionForStroage();
            }else {
                createDatabase();
            }
        } else {
            createDatabase();
        }
        // Labels are set after intialization so that every CustomTextView field is already bound.
        applyMultilangularText();
        ivLinkShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Builds a plain-text share with a fixed subject and a body holding the store
                    // listing link. createChooser lets the user pick the target app, and any
                    // exception is only printed.
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Junagadh");
                    String sAux = "\nAbout App\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=com.si.junagadhtourism&hl=en" + " \n\n";
                    i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "Share with"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ivAppRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app's store page through the market URI scheme. No chooser is shown,
                // so the system resolves the handler.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.si.junagadhtourism")));
            }
        });

        // Sponsors, like About, is not gated on the sync flag, only on location permission from
        // API 23. A tap that triggers the permission request does not open the screen.
        rlSponsors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Build.VERSION.SDK_INT>=23) {
                    if (checkPermissionForLocation() == false) {
                        requestPermissionForLocation();
                    } else {
                        // With FLAG_ACTIVITY_CLEAR_TOP, if the task already holds this activity,
                        // the activities above it are closed, so repeated taps do not stack
                        // copies.
                        startActivity(new Intent(getApplicationContext(), SponsorsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                }else {
                    startActivity(new Intent(getApplicationContext(), SponsorsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            }
        });


        ivEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Events data comes from the synced category table. Until loadData or
                // onReceiveResult sets this flag, the tap shows the sync message instead.
                if(GlobalApplication.bCanSyncComplete) {
                    if(Build.VERSION.SDK_INT>=23) {
                        if (checkPermissionForLocation() == false) {
                            requestPermissionForLocation();
                        } else {
                            Intent intent=new Intent(getApplicationContext(), EventsListingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // These extras hold whatever loadData stored on ivEvents. If no "Fairs
                            // & Festivals" row was found, they are the CustomImageView's own
                            // values.
                            intent.putExtra("category_id",ivEvents.getCategoryId());
                            intent.putExtra("category_name",ivEvents.getCategoryName());
                            startActivity(intent);
                        }
                    }else {
                        Intent intent=new Intent(getApplicationContext(), EventsListingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("category_id",ivEvents.getCategoryId());
                        intent.putExtra("category_name",ivEvents.getCategoryName());
                        startActivity(intent);
                    }
                }else {
                    // Click callbacks already arrive on the UI thread, so this Runnable runs
                    // straight away rather than being queued.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            createDialog();
                        }
                    });
                }
            }
        });

        rlPlaces.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Places uses the same gate as Events: the sync flag
                                            // first, then location permission on API 23 and above,
                                            // then the category list opens.
                                            if (GlobalApplication.bCanSyncComplete) {
                                                if(Build.VERSION.SDK_INT>=23) {
                                                    if (checkPermissionForLocation() == false) {
                                                        requestPermissionForLocation();
                                                    } else {
                                                        startActivity(new Intent(getApplicationContext(), CategoryListingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                    }
                                                }else {
                                                    startActivity(new Intent(getApplicationContext(), CategoryListingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                }
                                            } else {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        createDialog();
                                                    }
                                                });

                                            }
                                        }
                                    }
        );

        // Routes follows the same flag, then permission, then launch order as Places, but opens
        // the route listing.
        rlRoutes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalApplication.bCanSyncComplete) {
                    if(Build.VERSION.SDK_INT>=23) {
                        if (checkPermissionForLocation() == false) {
                            requestPermissionForLocation();
                        } else {
                            startActivity(new Intent(getApplicationContext(), RouteListingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    }else {
                        startActivity(new Intent(getApplicationContext(), RouteListingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            createDialog();
                        }
                    });
                }
            }
        }
        );

        // About needs only location permission, not the sync flag, like Sponsors.
        rlAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Build.VERSION.SDK_INT>=23) {
                    if (checkPermissionForLocation() == false) {
                        requestPermissionForLocation();
                    } else {
                        startActivity(new Intent(getApplicationContext(), FragmentAboutActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                }else {
                    startActivity(new Intent(getApplicationContext(), FragmentAboutActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            }
        });

        // Builds a new full-screen info popup on every tap and stores it in popupWindow, which
        // onBackPressed later dismisses.
        ivInfoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                nPopupFlag = 1;
                // The screen size drives both the popup margins and the company logo width below.
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.custom_dialog_layout, null);
                // The popup covers the whole window, and the inner layout is inset by the margins
                // that follow.
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                RelativeLayout rlMainLayout = (RelativeLayout) popupView.findViewById(R.id.info_dialog_rl_main_layout);//get main layout
                RelativeLayout.LayoutParams rlMainParams = (RelativeLayout.LayoutParams) rlMainLayout.getLayoutParams();//set main layout's margins
                // Each side gets 5% of the screen. For example, 1080 x 1920 px gives 54 px left
                // and right and 96 px top and bottom.
                rlMainParams.setMargins(displaymetrics.widthPixels * 5 / 100, displaymetrics.heightPixels * 5 / 100, displaymetrics.widthPixels * 5 / 100, displaymetrics.heightPixels * 5 / 100);
                CustomTextView tvtitle = (CustomTextView) popupView.findViewById(R.id.header_tv_title);//get title textview of header
                tvtitle.setCustomText(R.string.app_name, Typeface.NORMAL);//set title name
                // The acknowledgment tab starts as the selected tab, in the app colour.
                final CustomButton btnAcknowledge = (CustomButton) popupView.findViewById(R.id.info_dialog_btn_acknowledge);//bind acknowledgment button
                btnAcknowledge.setCustomText(R.string.preface_title, Typeface.NORMAL);//set text to the text of acknowledge button
                btnAcknowledge.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.app_color));//set background color of acknowledge button
                CustomTextView tvAcknowlegdment = (CustomTextView) popupView.findViewById(R.id.acknowlegdment_tv_desc);//bind acknowledge description textview
                tvAcknowlegdment.setCustomHTMLText(R.string.preface_desc, Typeface.NORMAL);//set text
                final CustomButton btnAboutStepin = (CustomButton) popupView.findViewById(R.id.info_dialog_btn_about_us);//bind about us button
                btnAboutStepin.setCustomText(R.string.about_stepin_title, Typeface.NORMAL);//set text to the text of about us button
                // The about tab starts unselected, in the same colour changeVisibility gives the
                // second button.
                btnAboutStepin.setBackgroundColor(Color.parseColor("#A6000000"));//set background color of about us button
                CustomTextView tvAboutStepin = (CustomTextView) popupView.findViewById(R.id.about_stepin_tv_desc);//bind about us description textview
                tvAboutStepin.setCustomHTMLText(R.string.about_stepin_desc, Typeface.NORMAL);//set about us text
                CustomTextView tvAboutEmail = (CustomTextView) popupView.findViewById(R.id.about_stepin_tv_stepin_email_link);//bind email link text view
                tvAboutEmail.setCustomText(R.string.stepin_email_link, Typeface.NORMAL);//set link
                ImageView ivDrawer = (ImageView) popupView.findViewById(R.id.header_iv_drawer);//get drawerment imageview of header
                // The shared header is switched to popup mode here: the drawer is hidden and the
                // back arrow is shown.
                ivDrawer.setVisibility(View.GONE);//hide drawer image
                ImageView ivBackarrow = (ImageView) popupView.findViewById(R.id.header_iv_back_arrow);//get back arrow image view of header
                ivBackarrow.setVisibility(View.VISIBLE);//set visibility to visible
                Button ivHome = (Button) popupView.findViewById(R.id.header_btn_blogo);//get logo button of header
                // INVISIBLE keeps the logo's space in the header, which GONE would remove.
                ivHome.setVisibility(View.INVISIBLE);//set visibility to invisible
                final RelativeLayout rlInfoAcknowledgment = (RelativeLayout) popupView.findViewById(R.id.info_dialog_rl_acknowledgment);//bind acknowledgment layout
                final RelativeLayout rlInfoAboutStepin = (RelativeLayout) popupView.findViewById(R.id.info_dialog_rl_about_stepin);//bind about us layout
                CustomTextView tvAddress = (CustomTextView) popupView.findViewById(R.id.about_stepin_tv_stepin_Address);//bind address text view
                tvAddress.setCustomHTMLText(R.string.stepin_address, Typeface.NORMAL);//set address
                CustomTextView tvStepinVisit = (CustomTextView) popupView.findViewById(R.id.about_stepin_tv_visit_us);//bind visit us text view
                tvStepinVisit.setCustomText(R.string.visit_us_text, Typeface.BOLD);//set text
                CustomTextView tvStepinLink = (CustomTextView) popupView.findViewById(R.id.about_stepin_tv_stepin_link);//bind website link text view
                tvStepinLink.setCustomText(R.string.stepin_link, Typeface.NORMAL);//set link
                CustomTextView tvStepinEmail = (CustomTextView) popupView.findViewById(R.id.about_stepin_tv_stepin_email_text);//bind email text view
                tvStepinEmail.setCustomText(R.string.stepin_email_text, Typeface.BOLD);//set email text
                ImageView ivPopupStepinLogo = (ImageView) popupView.findViewById(R.id.about_stepin_iv_stepin_logo);//bind company logo imageview
                Drawable stepinLogoDrawable = getResources().getDrawable(R.drawable.img_logo_about_stepin);//get drawable of company logo
                int stepinLogoImageHeight = stepinLogoDrawable.getIntrinsicHeight();//get height of company logo
                int stepinLogoImageWidth = stepinLogoDrawable.getIntrinsicWidth();//get width of company logo
                RelativeLayout.LayoutParams stepinLogoIvParams = (RelativeLayout.LayoutParams) ivPopupStepinLogo.getLayoutParams();//get company logo layout params
                // The logo takes half the screen width; with 1080 px that is 540 px.
                stepinLogoIvParams.width = displaymetrics.widthPixels / 2;//set company logo width
                // Height keeps the drawable's aspect ratio. Multiplying before dividing avoids
                // integer truncation: a 200 x 100 px drawable at width 540 gives 540 * 100 / 200 =
                // 270 px.
                stepinLogoIvParams.height = (stepinLogoIvParams.width * stepinLogoImageHeight / stepinLogoImageWidth);//set height
                ivBackarrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the flag before dismissing, so a later back press finishes the
                        // activity instead of touching this popup.
                        nPopupFlag = 0;
                        popupWindow.dismiss();
                    }
                });

                btnAcknowledge.setOnClickListener(new View.OnClickListener() {
                    //set click action of acknowledgment button
                    @Override
                    public void onClick(View v) {
                        // The tapped button and its layout go first; changeVisibility highlights
                        // them and hides the other pair.
                        changeVisibility(btnAcknowledge, btnAboutStepin, rlInfoAcknowledgment, rlInfoAboutStepin);

                    }
                });
                btnAboutStepin.setOnClickListener(new View.OnClickListener() {
                    //set click action of about us button
                    @Override
                    public void onClick(View v) {
                        // Same call with the roles swapped, so whichever tab was tapped last is
                        // the one shown.
                        changeVisibility(btnAboutStepin, btnAcknowledge, rlInfoAboutStepin, rlInfoAcknowledgment);
                    }
                });
                tvAboutEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a mail composer through a mailto URI with a fixed subject and an
                        // empty body. ActivityNotFoundException is caught below for devices with
                        // no mail app.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:hello@tourapp.example"));
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Explore Junagadh Android App About");
                        intent.putExtra(Intent.EXTRA_TEXT, "");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Shows the popup centered with zero offsets.
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            }

        });
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is granted; any other result counts as
     * missing.
     */
    public boolean checkPermissionForStroage(){
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED){
            return true;
        } else {
            return false;
        }
    }
    /**
     * The answer arrives in onRequestPermissionsResult under STROAGE_PERMISSION_REQUEST_CODE, and
     * createDatabase runs there on a grant.
     */
    public void requestPermissionForStroage(){
        ActivityCompat.requestPermissions(this,new String[]{WRITE_EXTERNAL_STORAGE},Constants.STROAGE_PERMISSION_REQUEST_CODE);
    }

    /**
     * Used by every footer and events click on API 23 and above; returns true only on
     * PERMISSION_GRANTED.
     */
    private boolean checkPermissionForLocation(){
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_FINE_LOCATION);
        if (result == PackageManager.PERMISSION_GRANTED){
            return true;
        } else {
            return false;
        }
    }

    /**
     * The answer returns under LOCATION_PERMISSION_REQUEST_CODE, where only a denial is acted on.
     */
    private void requestPermissionForLocation(){
        ActivityCompat.requestPermissions(this,new String[]{ACCESS_FINE_LOCATION},Constants.LOCATION_PERMISSION_REQUEST_CODE);
    }
    private void request(){

    }
    //-------------------------------  fetch categories from Db table and return for Start  -------------//
    private List<HashMap<String,String>> getCategoryDetail(){
        // Opens the copied database through SiCommon, using the same directory and name that
        // createDatabase prepares.
        SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME);
        // Selects only top-level rows (id_parent 0) that are not marked deleted, returning their
        // id and name.
        String selectCategory = "SELECT c.id_category as id_category, c.category_name as category_name FROM categories c WHERE c.id_parent = 0 AND c.deleted = 0";
        List<HashMap<String,String>> aCategoryDetailArray = oDb.getList(selectCategory);
        return aCategoryDetailArray;
    }
    //-------------------------------  fetch categories from Db table and return for End  -------------//
    private HashMap<String,HashMap<String,String>> showCategoryDetail(final List<HashMap<String,String>> aCategoryDetailArray)
    {
        // Re-keys the rows by category name for lookups by name. With duplicate names, the later
        // row replaces the earlier one; an empty list gives an empty map.
        HashMap<String,String> hRecord;
        String sCategoryName;
        HashMap<String,HashMap<String,String>> resultHashMap = new HashMap<String,HashMap<String,String>>();
        for( int nDataIndex = 0 ; nDataIndex < aCategoryDetailArray.size() ; nDataIndex++ )
        {
            hRecord = aCategoryDetailArray.get(nDataIndex);
            sCategoryName = hRecord.get("category_name");
            resultHashMap.put(sCategoryName,hRecord);
        }
        return resultHashMap;
    }
    /**
     * Turns the category table into app state: a non-empty table marks sync as complete and, if
     * present, the "Fairs & Festivals" row sets the events id and name.
     */
    private void loadData(){
        List<HashMap<String,String>> aCategoryDetailArray = getCategoryDetail();	//Fetch Category Detail From Db Table
        HashMap<String,HashMap<String,String>> resultHashMap = showCategoryDetail(aCategoryDetailArray);
        // Any top-level category is enough to set the flag, even when the events row is absent;
        // ivEvents then keeps its previous values.
        if( resultHashMap.size() > 0 ) {
                if(resultHashMap.containsKey("Fairs & Festivals")) {
                    HashMap<String,String> hEventsCategoryRecord = resultHashMap.get("Fairs & Festivals");
                    // id_category comes back as a string, so it is parsed to the int that
                    // CustomImageView stores.
                    ivEvents.setCategoryId(Integer.parseInt(hEventsCategoryRecord.get("id_category")));
                    ivEvents.setCategoryName(hEventsCategoryRecord.get("category_name"));
                }
            GlobalApplication.bCanSyncComplete = true;
        }
        else {
            // An empty table clears the flag, so Places, Routes and Events show the sync dialog
            // until data arrives.
            GlobalApplication.bCanSyncComplete = false;
        }
    }
    /**
     * Binds the views and sizes the logos from the screen metrics; onCreate calls it before any
     * listener is attached.
     */
    private void intialization() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        //-------------------  bind relativelayouts in footer corner area  -----------//
        rlSponsors = (RelativeLayout) findViewById(R.id.home_rl_footer_sponsor);
        rlPlaces = (RelativeLayout) findViewById(R.id.home_rl_footer_places);
        rlRoutes = (RelativeLayout) findViewById(R.id.home_rl_footer_routes);
        rlAbout = (RelativeLayout) findViewById(R.id.home_rl_footer_about);
        rlExploreJunagadhLogo = (RelativeLayout) findViewById(R.id.home_rl_logo_content);
        //------------------- bind Textviews Start  -----------//
        tvColletortitle = (CustomTextView) findViewById(R.id.home_tv_colletortitle);
        tvPresents = (CustomTextView) findViewById(R.id.home_tv_presents);
        tvTourism = (CustomTextView) findViewById(R.id.home_tv_tourism);
        tvSponsors = (CustomTextView) findViewById(R.id.home_tv_sponsors);
        tvPlaces = (CustomTextView) findViewById(R.id.home_tv_places);
        tvRoutes = (CustomTextView) findViewById(R.id.home_tv_routes);
        tvAbout = (CustomTextView) findViewById(R.id.home_tv_about);
        tvEvents =(CustomTextView)findViewById(R.id.home_tv_events);
        ivSlideImages = (ImageView) findViewById(R.id.home_iv_slideimages);//slide image
        ivInfoImage =(ImageView)findViewById(R.id.home_info_image);//i info image
        tvSupportedBy=(CustomTextView)findViewById(R.id.home_tv_spported);//Textview of supported by area
        ivEvents =(CustomImageView)findViewById(R.id.home_iv_events);//events image
        ivLinkShare =(ImageView)findViewById(R.id.home_iv_link_share);//link share image
        ivAppRate =(ImageView)findViewById(R.id.home_iv_app_rate);//app rate image
        rlHomeContent=(RelativeLayout)findViewById(R.id.home_rl_content);//home content layout
        ivGujarat_Tourism_Logo= (ImageView)findViewById(R.id.home_iv_header_gujarat_tourism_logo);//gujarat tourism logo
        //------------------- bind Textviews ENDs  -----------//
        //------------------ To Make dynamic Margins for explore JunagadhLogo Start -----------
        RelativeLayout.LayoutParams exploreJunagadhRlParams =(RelativeLayout.LayoutParams) rlExploreJunagadhLogo.getLayoutParams();
        // The logo block is pushed down by 10% of the screen height; with 1920 px that is 192 px.
        exploreJunagadhRlParams.setMargins(0,displaymetrics.heightPixels*10/100,0,0);
        //------------------ To Make dynamic Margins for explore JunagadhLogo End -----------
        //----------------- To Make dynamic gujarat tourism logo Height and Width Start --------//
        Drawable gujaratLogoDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_gujarat_tourism_logo, null);//get drawable of gujarat tourism logo
        int gujaratLogoImageHeight = gujaratLogoDrawable.getIntrinsicHeight();//get height of gujaratlogo
        int gujaratLogoImageWidth = gujaratLogoDrawable.getIntrinsicWidth();//get width of gujaratlogo
        RelativeLayout.LayoutParams gujaratLogoIvParams = (RelativeLayout.LayoutParams) ivGujarat_Tourism_Logo.getLayoutParams();//get gujaratlogo layout params
        // The tourism logo gets a seventh of the screen width; 1080 px gives 154 px.
        gujaratLogoIvParams.width = displaymetrics.widthPixels / 7;//set gujarat logo width
        // Height follows the drawable's intrinsic aspect ratio, computed in integer pixels with
        // the multiply done first.
        gujaratLogoIvParams.height= (gujaratLogoIvParams.width * gujaratLogoImageHeight / gujaratLogoImageWidth);//set height
        //----------------- To Make dynamic gujarat tourism logo Height and Width  End --------//
        ivStepinLogo=(ImageView)findViewById(R.id.home_iv_stepinlogo);//bind company logo imageview
        Drawable stepinLogoDrawable=getResources().getDrawable(R.drawable.ic_stepinlogo);//get drawable of company logo
        int stepinLogoImageHeight=stepinLogoDrawable.getIntrinsicHeight();//get height of company logo
        int stepinLogoImageWidth=stepinLogoDrawable.getIntrinsicWidth();//get width of company logo
        RelativeLayout.LayoutParams stepinLogoIvParams=(RelativeLayout.LayoutParams)ivStepinLogo.getLayoutParams();//get company logo layout params
        // The company logo gets a third of the width; 1080 px gives 360 px, with height scaled the
        // same way.
        stepinLogoIvParams.width=displaymetrics.widthPixels/3;//set company logo width
        stepinLogoIvParams.height=(stepinLogoIvParams.width*stepinLogoImageHeight/stepinLogoImageWidth);//set height

        //-------------- junagadh icon layout params Starts -------------
        btnJunagadhLogo=(Button)findViewById(R.id.home_btn_junagadhlogo);//bind junagadhlogo button
        Drawable bLogodrawable=getResources().getDrawable(R.drawable.img_junagadh_home_logo);//get drawable of junagadhlogo
        int bLogoImageHeight=bLogodrawable.getIntrinsicHeight();//get height of junagadhlogo
        int bLogoImageWidth=bLogodrawable.getIntrinsicWidth();//get width of junagadhlogo
        RelativeLayout.LayoutParams junagadhLogoIvParams=(RelativeLayout.LayoutParams)btnJunagadhLogo.getLayoutParams();//get junagadhlogo layout params
        // The main logo spans the width minus a fixed 100 px; 1080 px gives 980 px, and the next
        // line scales the height from that.
        junagadhLogoIvParams.width=displaymetrics.widthPixels-100;//set junagadhlogo width
        junagadhLogoIvParams.height=(junagadhLogoIvParams.width*bLogoImageHeight/bLogoImageWidth);//set height
        //-------------- junagadh icon layout params Ends -------------
    }
    /**
     * Sets each label from a string resource with its typeface style; only the tourism title is
     * bold.
     */
    private void applyMultilangularText() {
        tvColletortitle.setCustomText(R.string.collector_title, Typeface.NORMAL);
        tvAbout.setCustomText(R.string.about_title, Typeface.NORMAL);
        tvPresents.setCustomText(R.string.presents_title, Typeface.NORMAL);
        tvTourism.setCustomText(R.string.tourism_title, Typeface.BOLD);
        tvSponsors.setCustomText(R.string.sponsors_title, Typeface.NORMAL);
        tvPlaces.setCustomText(R.string.places_title, Typeface.NORMAL);
        tvRoutes.setCustomText(R.string.trip_planner_title, Typeface.NORMAL);
        tvSupportedBy.setCustomText(R.string.suppoertedby_text,Typeface.NORMAL);
        tvEvents.setCustomText(R.string.event_title, Typeface.NORMAL);
    }

    /**
     * Called through the ResultReceiverClass registered in getData. Running and error both block
     * the gated buttons. On finish, bCanStartService is cleared so a later getData does not start
     * the service again, and loadData re-reads the table.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case SyncMasterValues.STATUS_RUNNING:
                GlobalApplication.bCanSyncComplete = false;
                break;
            case SyncMasterValues.STATUS_FINISHED:
                // sync finished
                GlobalApplication.bCanSyncComplete = true;
                GlobalApplication.bCanStartService = false;
                // loadData can still clear the flag just set above if the synced table holds no
                // top-level categories.
                loadData();
                break;
            case SyncMasterValues.STATUS_ERROR:
                GlobalApplication.bCanSyncComplete = false;
                break;
            default:
                break;

        }
    }

    //--------------create common popup showing the sync message Start------------
    public void createDialog() {
        // Shows the sync message with an OK button. OK dismisses the dialog and calls loadData, so
        // a tap after the data has arrived unlocks the gated buttons.
        final Dialog commonDialog = new Dialog(HomeActivity.this);
        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        commonDialog.setContentView(R.layout.custom_common_popup_layout);
        RelativeLayout rl_ok = (RelativeLayout) commonDialog.findViewById(R.id.custom_common_popup_rl_ok);
        rl_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                loadData();
            }
        });
        CustomTextView TVPopupTitle = (CustomTextView) commonDialog.findViewById(R.id.custom_common_popup_popup_tv_title);
        TVPopupTitle.setCustomText(R.string.sync_message, Typeface.BOLD);
        CustomTextView TVOk = (CustomTextView) commonDialog.findViewById(R.id.custom_common_popup_tv_ok);
        TVOk.setCustomText(R.string.ok_text, Typeface.BOLD);
        commonDialog.show();
    }

    //----------------- Changes on selecting the buttons Start-----------------
    protected void changeVisibility(CustomButton selectedBtn, CustomButton secondBtn, RelativeLayout selectedLayout, RelativeLayout secondLayout) {

        // Gives the selected tab the app colour and the other the same darker colour the popup
        // starts with, then shows only the selected tab's layout.
        selectedBtn.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.app_color));
        secondBtn.setBackgroundColor(Color.parseColor("#A6000000"));
        selectedLayout.setVisibility(View.VISIBLE);
        secondLayout.setVisibility(View.GONE);
    }
    //----------------- Changes on selecting the buttons End-----------------

 //----------------------- Google analytics codes Start -------------------------//
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics can track how long the screen is
        // visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
    }
    //----------------------- Google analytics codes End -------------------------//

    @Override
    public void onBackPressed() {
        // While the info popup is open, back closes only the popup; otherwise it finishes the
        // activity.
        if(nPopupFlag == 1){
            popupWindow.dismiss();
            nPopupFlag = 0;
        }
        else {
            finish();
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode){
            case Constants.STROAGE_PERMISSION_REQUEST_CODE:
                // A denial asks for the permission again straight away, unless the user chose not to
                // be asked again or the request was cancelled. The database is not created meanwhile.
                if( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ){
                    createDatabase();
                }else if( grantResults.length > 0 && shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE) ){
                    requestPermissionForStroage();
                }
                break;
            case Constants.LOCATION_PERMISSION_REQUEST_CODE:
                // A denial asks again, unless the user chose not to be asked again. A grant does
                // nothing here, so the user has to tap the button again to open the screen.
                if( grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED && shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION) ){
                    requestPermissionForLocation();
                }
                break;
        }
    }
    //--------------- Database Implementation Codes Start---------------
    File sDirectory, saveFolder,file;
    /**
     * Opened in createDbObject and closed in onDestroy.
     */
    SQLiteDatabase db;
    private void createDatabase()
    {
        // Stays 0 if the package lookup fails; 0 is never below a stored version, so no upgrade
        // delete happens then.
        int version = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int fInstalledVersion = prefs.getInt("current_version", 0);
        // On a version change, for example stored 3 and installed 4, the old database file is
        // deleted and 4 is saved. The file check below then copies a fresh one from the assets. On
        // first run, the stored 0 is below any positive version, so the version is simply
        // recorded.
        if(fInstalledVersion < version){
            saveFolder = new File(Constants.PACKEGEDIRECTORYPATH);
            File file = new File(saveFolder, "/database/jau.sqlite");
            if(file.exists()) file.delete();
            //save new version
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("current_version", version);
            // commit writes synchronously, so the new version is saved before the copy starts.
            editor.commit();
        }
        // Nothing is copied or opened unless external storage is mounted. In that case getData and
        // loadData do not run and the sync flag keeps its previous value.
        if(isSDCardWritable()) {
            saveFolder = new File(Constants.PACKEGEDIRECTORYPATH);
            // A new folder gets every asset copied in. An existing folder is copied into again
            // only when the database file is missing, so an old file survives unless the version
            // check removed it.
            if( saveFolder.exists() == false ) {
                saveFolder.mkdirs();
                copyAssets();
            } else {
                File file = new File(saveFolder, "/database/jau.sqlite");
                if( file.exists() == false ) copyAssets();
            }
            // Reached whether or not a copy happened, so the database is opened on every run that
            // has storage.
            createDbObject();
        }
    }
//-------------------- Method is SDCard is Writable or not Start ----------------------//
    private boolean isSDCardWritable()
    {
        // Only MEDIA_MOUNTED counts as writable; read-only, removed and other states return false.
        String status = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(status);
    }
//-------------------- Method is SDCard is Writable or not Ends ----------------------//
//-------------------- Initialize Database Object Start ----------------------//
    private void createDbObject(){
        sDirectory = new File(Constants.PACKEGEDIRECTORYPATH);
        // CREATE_IF_NECESSARY makes SQLite create an empty file at this path if none exists.
        db = SQLiteDatabase.openDatabase(sDirectory + "/database/jau.sqlite", null, SQLiteDatabase.CREATE_IF_NECESSARY);//create database object
        // Runs only once the database is open, because loadData inside getData queries it.
        getData();
    }
//-------------------- Initialize Database Object End ----------------------//
//-------------------- Start sync service and load event category from Db table Start -------------------------//
    private void getData(){
        //start intent service
        if( GlobalApplication.bCanStartService ) {
            // The service starts only when bCanStartService allows it and the network is up.
            // Without a network, the flag is set to true so the buttons work with the bundled
            // data.
            if( GlobalApplication.bNetworkStatus ) {
                // A Handler built here is tied to the main thread, so the service's results reach
                // onReceiveResult on the UI thread.
                ResultReceiverClass mReceiver = new ResultReceiverClass(new Handler());
                mReceiver.setReceiver(this);
                Intent intent = new Intent(Intent.ACTION_SYNC, null, this, SyncMasterValues.class);
                intent.putExtra("receiver", mReceiver);
                startService(intent);
            }
            else {
                GlobalApplication.bCanSyncComplete = true;
            }
        }
        // Loads from the current database straight away instead of waiting for the sync;
        // onReceiveResult loads again once the service finishes.
        loadData();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        // Saves the events category as strings under the same keys the events click puts into its
        // intent.
        editor.putString("category_id",String.valueOf(ivEvents.getCategoryId()));
        editor.putString("category_name",ivEvents.getCategoryName());
        editor.apply();
    }
    /**
     * Copies the whole asset tree from its root into the package directory; an IOException is only
     * printed, leaving any partial copy in place.
     */
    private void copyAssets()
    {
        try {
            doCopy("", Constants.PACKEGEDIRECTORYPATH);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //*****************************  Doc copying starts Here  **********************//
    private void doCopy(String dirName, String outPath) throws IOException
    {
        AssetManager assetManager = this.getAssets();
        // Lists the entries directly under dirName; an empty name lists the asset root.
        String[] srcFiles = assetManager.list(dirName);
        for (String srcFileName : srcFiles) {
            // For example, outPath P and the root entry database give P/database; inside it,
            // jau.sqlite becomes the asset database/jau.sqlite and the file P/database/jau.sqlite.
            String outFileName = outPath + File.separator + srcFileName;
            String inFileName = dirName + File.separator + srcFileName;
            // At the root, the name is used bare, because prefixing the empty dirName with a
            // separator would give an absolute-looking path that AssetManager does not accept.
            if (dirName.equals("")) inFileName = srcFileName;
            try {
                InputStream inputStream = assetManager.open(inFileName);
                // Both streams are closed once the file is copied.
                OutputStream outputStream = new FileOutputStream(outFileName);
                // Existing output files are overwritten, because FileOutputStream opens them for
                // writing without appending.
                copyFile(inputStream, outputStream);
                inputStream.close();
                outputStream.close();
            } catch (IOException e) {
                // not a file: treat it as a directory and copy its contents
                (new File(outFileName)).mkdir();
                doCopy(inFileName, outFileName);
            }
        }
    }
    //*****************************  To Copy File Start  **********************//
    private void copyFile(InputStream in, OutputStream out) throws IOException
    {
        // Copies in 1 KB chunks until read returns -1, writing only the bytes actually read.
        // Closing the streams is left to the caller.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
    /**
     * Gets the app-wide tracker from GlobalApplication. The screen name is set before sending so
     * that the view hit carries it.
     */
    private void trackGoogleAnalytics(){
        // Obtain the shared Tracker instance.
        Tracker t = ((GlobalApplication) getApplication()).getTracker(GlobalApplication.TrackerName.APP_TRACKER);
        // The screen name stays on the tracker and is attached to later hits it sends.
        t.setScreenName("HomeActivity");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Stops the slide image animation
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy. oFrameAnimation is set in onCreate right after the view
        // lookup, so it is non-null here; db is opened only once storage is allowed.
        oFrameAnimation.close();
        if(db != null) db.close();
    }




}
