/*
 * Drives a slide-in navigation menu that lives in the host activity's layout. toggleDrawer() must
 * run first: it looks up the drawer views by id, sets their translated labels, flips the drawer
 * open or shut through slideAnimation() and attaches the click listeners. slideAnimation() chooses
 * opening or closing from the drawer's current visibility, and every menu item calls it before
 * navigating. Places, routes and events open only when GlobalApplication.bCanSyncComplete is true;
 * otherwise createDialog() shows the sync message, while sponsors, about and the logo always
 * navigate.
 */
package com.si.junagadhtourism.classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.si.junagadhtourism.CategoryListingActivity;
import com.si.junagadhtourism.EventsListingActivity;
import com.si.junagadhtourism.FragmentAboutActivity;
import com.si.junagadhtourism.HomeActivity;
import com.si.junagadhtourism.R;
import com.si.junagadhtourism.RouteListingActivity;
import com.si.junagadhtourism.SponsorsActivity;

/**
 * It is used for implementing Slide menu and its related functionality
 */
public class CustomSlideDrawer {
    /**
     * Host activity: every view lookup, navigation and dialog goes through it.
     */
    Activity activity;
    ImageView backDrawerBtn,ivSlideShow,ivCloseSlideShow;
    Button drawerGlogo;
    CustomTextView tvSponsor,tvPlaces,tvRoutes,tvEvents,tvAbout,tvSlideShow;
    RelativeLayout drawerLayout,drawerOutsideLayout,rlSponsor,rlPlaces,rlRoutes,rlEvents,rlAbout,rlSlideShow,rldrawerGlogo,rlshowSlideShow;
    Button drawerOutsideButton;
    Context mContext;
    /**
     * Holds the latest slideshow so the close button can stop the one currently shown.
     */
    SceneAnimation oFrameAnimation;

    String sCategoryId="";
    String sCategoryName="";
    SharedPreferences sharedpreferences;

    /**
     * Leaves the slideshow views null; slideShow() uses them, so a drawer whose slideshow entry
     * gets tapped needs the five-argument constructor.
     */
    public CustomSlideDrawer(Context context, Activity activity) {
        this.mContext = context;
        this.activity=activity;
    }

    public CustomSlideDrawer(Context context, Activity activity, RelativeLayout rlshowSlideShow, ImageView ivSlideShow, ImageView ivCloseSlideShow) {
        this.mContext = context;
        this.activity = activity;
        this.ivSlideShow = ivSlideShow;
        this.rlshowSlideShow=rlshowSlideShow;
        this.ivCloseSlideShow=ivCloseSlideShow;
    }

    /**
     * Views are looked up again on each call, so it must run after the activity's content view is
     * set. Each call toggles the drawer once and replaces the previous listeners, since
     * setOnClickListener keeps only one listener per view.
     */
    public void toggleDrawer (){
        intialization();
        applyMultilangularText();
        slideAnimation();

        // Click listener of back facing button at top right side
        backDrawerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideAnimation();
            }
        });

        // click listener of sponsor menu button
        rlSponsor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideAnimation();
                // With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already in the task, the
                // activities above it are finished rather than a new copy being pushed on top of
                // them.
                activity.startActivity(new Intent(activity,SponsorsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // click listener of place menu button
        rlPlaces.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                slideAnimation();
                // Place listing needs the sync to have finished; until the flag turns true the
                // user only sees the sync dialog.
                if(GlobalApplication.bCanSyncComplete) activity.startActivity(new Intent(activity, CategoryListingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                else createDialog();
            }
        });

        // click listener of route menu button
        rlRoutes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideAnimation();
                if(GlobalApplication.bCanSyncComplete) activity.startActivity(new Intent(activity, RouteListingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                else createDialog();

            }
        });

        // click listener of event menu button
        rlEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideAnimation();
                if(GlobalApplication.bCanSyncComplete) {

                    // The event list takes its category from the default shared preferences;
                    // category_id must hold a numeric string, because a missing key returns null
                    // and Integer.parseInt throws NumberFormatException on null or non-digits.
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                    String sCatName = preferences.getString("category_name",null);
                    String sCatId = preferences.getString("category_id",null);

                    Intent oIntent = new Intent(activity, EventsListingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    oIntent.putExtra("category_id",Integer.parseInt(sCatId));
                    oIntent.putExtra("category_name",sCatName);
                    activity.startActivity(oIntent);
                }
                else createDialog();

            }
        });

        // click listener of about menu button
        rlAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideAnimation();
                activity.startActivity(new Intent(activity, FragmentAboutActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // click listener of the logo on top left side
        drawerGlogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideAnimation();
                activity.startActivity(new Intent(activity, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // click listener on other part of page other then drawer
        drawerOutsideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideAnimation();
            }
        });

        rlSlideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideAnimation();
                slideShow();
            }
        });
    }

    /**
     * Shows the overlay and starts a new SceneAnimation on ivSlideShow each time it is called; the
     * close button hides the overlay and closes whichever animation the field last held.
     */
    private void slideShow() {
        rlshowSlideShow.setVisibility(View.VISIBLE);
        oFrameAnimation = new SceneAnimation(ivSlideShow, 2000, 2000L);
        ivCloseSlideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlshowSlideShow.setVisibility(View.GONE);
                oFrameAnimation.close();
            }
        });
    }
    /**
     * Labels come from string resources through setCustomText, which also applies the arial asset
     * font in normal style, so they follow whatever resource locale the activity resolves.
     */
    private void applyMultilangularText() {
        tvSponsor.setCustomText(R.string.sponsors_title,Typeface.NORMAL);
        tvPlaces.setCustomText(R.string.places_title,Typeface.NORMAL);
        tvRoutes.setCustomText(R.string.trip_planner_title,Typeface.NORMAL);
        tvEvents.setCustomText(R.string.event_title,Typeface.NORMAL);
        tvAbout.setCustomText(R.string.about_title,Typeface.NORMAL);
        tvSlideShow.setCustomText(R.string.play_slideshow_text,Typeface.NORMAL);
    }

    /**
     * All ids must exist in the activity's current layout; findViewById returns null otherwise,
     * and the first listener or animation call on that view throws NullPointerException.
     */
    private void intialization() {
        drawerOutsideButton=(Button)activity.findViewById(R.id.drawer_outside_button);
        drawerLayout=(RelativeLayout) activity.findViewById(R.id.drawer_layout);
        drawerOutsideLayout=(RelativeLayout) activity.findViewById(R.id.drawer_outside_shadow);

        backDrawerBtn = (ImageView)activity.findViewById(R.id.drawer_iv_icdrawer);

        rlSponsor=(RelativeLayout) activity.findViewById(R.id.drawer_rl_sponser);
        rlPlaces=(RelativeLayout) activity.findViewById(R.id.drawer_rl_place);
        rlRoutes=(RelativeLayout) activity.findViewById(R.id.drawer_rl_routes);
        rlEvents=(RelativeLayout) activity.findViewById(R.id.drawer_rl_events);
        rlAbout=(RelativeLayout) activity.findViewById(R.id.drawer_rl_about);
        rlSlideShow=(RelativeLayout)activity.findViewById(R.id.drawer_rl_slideshow);
        drawerGlogo=(Button) activity.findViewById(R.id.drawer_btn_blogo);
        tvSponsor=(CustomTextView)activity.findViewById(R.id.drawer_tv_sponser);
        tvPlaces=(CustomTextView)activity.findViewById(R.id.drawer_tv_place);
        tvRoutes=(CustomTextView)activity.findViewById(R.id.drawer_tv_routes);
        tvEvents=(CustomTextView)activity.findViewById(R.id.drawer_tv_events);
        tvAbout=(CustomTextView)activity.findViewById(R.id.drawer_tv_about);
        tvSlideShow=(CustomTextView)activity.findViewById(R.id.drawer_tv_slideshow);
    }

    /**
     * Visibility of drawerLayout is the only state: GONE means closed, so the drawer opens;
     * anything else closes it. Offsets are pixels, so opening slides it from 360 px left of its
     * place into place over 500 ms.
     */
    public void slideAnimation() {
        if (drawerLayout.getVisibility()==View.GONE) {
            TranslateAnimation animSlide = new TranslateAnimation(-360, 0, 0, 0);
            drawerLayout.setVisibility(View.VISIBLE);
            animSlide.setDuration(500);
            drawerLayout.startAnimation(animSlide);
            // The dimmed backdrop and the visible outside button catch taps beside the open
            // drawer, and those taps close it.
            drawerOutsideLayout.setBackgroundColor(activity.getResources().getColor(R.color.black_tranpernacy_outside));
            drawerOutsideButton.setVisibility(View.VISIBLE);
        } else {
            TranslateAnimation animSlide = new TranslateAnimation(0, -360, 0, 0);
            animSlide.setDuration(500);
            drawerLayout.startAnimation(animSlide);
            drawerOutsideLayout.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
            // The state flips to closed at once, so a second tap during the 500 ms slide-out
            // starts opening again.
            drawerLayout.setVisibility(View.GONE);
            drawerOutsideButton.setVisibility(View.GONE);
            // Handler() binds to the looper of the thread running slideAnimation(), which for the
            // click listeners is the UI thread; the 500 ms delay matches the slide-out, so the
            // outside layout hides when the slide ends.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    drawerOutsideLayout.setVisibility(View.GONE);
                }
            }, 500);
        }
    }

    // this method is for creating popup screen to display the sync message
    public void createDialog() {
        // A new titleless dialog is built from custom_common_popup_layout on every call; its OK
        // area dismisses that dialog, and both texts are set bold from string resources.
        final Dialog commonDialog = new Dialog(activity);
        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        commonDialog.setContentView(R.layout.custom_common_popup_layout);

        RelativeLayout rl_ok = (RelativeLayout) commonDialog.findViewById(R.id.custom_common_popup_rl_ok);
        rl_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        CustomTextView tvMsg = (CustomTextView) commonDialog.findViewById(R.id.custom_common_popup_popup_tv_title);
        tvMsg.setCustomText(R.string.sync_message,Typeface.BOLD);

        CustomTextView tvOk = (CustomTextView) commonDialog.findViewById(R.id.custom_common_popup_tv_ok);
        tvOk.setCustomText(R.string.ok_text,Typeface.BOLD);

        commonDialog.show();
    }

    /**
     * A plain method, not a lifecycle override, since this class is not an Activity; the host must
     * call it, and it only finishes the host activity.
     */
    public void onBackPressed() {
        activity.finish();
    }
}
