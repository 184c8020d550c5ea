/*
 * Shows a static sponsors page with a header, a first-sponsor logo scaled to the screen size, and
 * localized title, description, email and phone texts. onCreate sends an analytics screen view,
 * then intialization looks up the views and sizes the logo, and the texts are applied. Only after
 * that are the drawer icon, the home logo and the email link wired. onStart and onStop report the
 * activity lifecycle to Google Analytics.
 */
package com.si.junagadhtourism;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.si.junagadhtourism.classes.CustomSlideDrawer;
import com.si.junagadhtourism.classes.CustomTextView;
import com.si.junagadhtourism.classes.GlobalApplication;

public class SponsorsActivity extends Activity {

	
	Button btnGlogo;
	ImageView ivHeaderIcDrawer;
	CustomTextView tvTitle,tvSponsorTitle,tvSponsorDesc, tvSponsorEmail,tvSponsorEmailLink,tvSponsorPhone;
	ImageView ivSlideShow, ivCloseSlideShow;
	RelativeLayout rlShowSlideShow,rlMainDrawer;
	 CustomTextView tvSponsorFirstTitle;
	 ImageView ivFirstSponsorLogo;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sponsors);
		trackGoogleAnalytics();
		intialization();
		applyMultilangularText();
		
		ivHeaderIcDrawer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// Uses the same drawer pattern as the route list: the shadow is shown, then a
				// fresh helper is built on each tap and toggled.
				rlMainDrawer.setVisibility(View.VISIBLE);
				CustomSlideDrawer oSlideDrawer = new CustomSlideDrawer(
						getApplicationContext(),SponsorsActivity.this, rlShowSlideShow,
						ivSlideShow, ivCloseSlideShow);
				oSlideDrawer.toggleDrawer();

			}
		});
		/**
		 * On click handler for home
		 */
		btnGlogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View paramView) 
			{
				// Unlike the route list, this screen is not finished here; CLEAR_TOP drops it only
				// when a HomeActivity instance already sits below it in the task.
				startActivity(new Intent(getApplicationContext(),HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				
			}
		});
		
		tvSponsorEmailLink.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View paramView) 
			{
				// Opens a mailto link through ACTION_VIEW, with the subject prefilled and an empty
				// body. Without a mail app the tap does nothing.
				Intent sendEmail = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:contact@partners.example"));
				sendEmail.putExtra(Intent.EXTRA_SUBJECT, "Explore junagadh Android App Partner Inquiry");
				sendEmail.putExtra(Intent.EXTRA_TEXT, "");
				try {
					startActivity(sendEmail);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		
	}

	/**
	 * Description : This will do necessary intialization of the class objects
	 * of each layout
	 */
	private void intialization() 
	{
		ivHeaderIcDrawer = (ImageView) findViewById(R.id.header_iv_drawer);
		btnGlogo = (Button) findViewById(R.id.header_btn_blogo);
		tvTitle = (CustomTextView) findViewById(R.id.header_tv_title);
		tvSponsorTitle = (CustomTextView) findViewById(R.id.sponsor_tv_title);
		tvSponsorDesc = (CustomTextView) findViewById(R.id.sponsor_tv_desc);
		tvSponsorEmailLink = (CustomTextView) findViewById(R.id.sponsor_tv_email_link);
		tvSponsorPhone = (CustomTextView) findViewById(R.id.sponsor_tv_phone);
		ivSlideShow = (ImageView) findViewById(R.id.sponsors_iv_slideimages);
		rlShowSlideShow = (RelativeLayout) findViewById(R.id.sponsors_rl_slideshow);
		ivCloseSlideShow = (ImageView) findViewById(R.id.sponsors_iv_closeslideshow);
		rlMainDrawer = (RelativeLayout) findViewById(R.id.drawer_outside_shadow);
		
		tvSponsorFirstTitle = (CustomTextView) findViewById(R.id.sponsor_tv_first_title_sponsor);
		// The metrics hold the full display size in pixels and are used only to size the logo
		// below.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		ivFirstSponsorLogo = (ImageView) findViewById(R.id.sponsor_iv_first_title_sponsor);
		ivFirstSponsorLogo.setBackgroundResource(R.drawable.ic_gujarat_tourism_logo);
		RelativeLayout.LayoutParams firstLogoIvParams = (RelativeLayout.LayoutParams) ivFirstSponsorLogo.getLayoutParams();
		// The multiplication runs before the integer division, so fractions are truncated. A
		// 1080x1920 display gets a 269x304 logo, and a 720x1280 display gets 179x202. The params
		// object is changed in place.
		firstLogoIvParams.width  = 269*metric.widthPixels/1080;
		firstLogoIvParams.height = 304*metric.heightPixels/1920;
	}
	
	/**
	 * This function is for multi language
	 */
	private void applyMultilangularText() 
	{
		tvTitle.setCustomText(R.string.sponsors_title, Typeface.NORMAL);
		// The first-sponsor title uses plain setText with a resource string, so no typeface
		// argument is passed for it.
		tvSponsorFirstTitle.setText(getString(R.string.first_sponsor_title_text));
		// The style of the custom text setters is bold here and normal for every other view.
		tvSponsorTitle.setCustomText(R.string.become_patner_title_text, Typeface.BOLD);
		// These three texts go through the HTML variant of the custom setter; the email view also
		// carries the click handler set in onCreate.
		tvSponsorDesc.setCustomHTMLText(R.string.sponsors_desc_text, Typeface.NORMAL);
		tvSponsorEmailLink.setCustomHTMLText(R.string.sponsors_email_text, Typeface.NORMAL);
		tvSponsorPhone.setCustomHTMLText(R.string.sponsors_phone_text, Typeface.NORMAL);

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
		// Here super.onStop runs before the stop is reported, the opposite of the order in the
		// route list.
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	@Override
	public void onBackPressed()
	{
		// Back only finishes this screen, with no navigation to HomeActivity.
		finish();
	}
	
	
	/**
	 * Sends one screen view named SponsorsActivity on each onCreate, so a recreated activity
	 * reports again.
	 */
	private void trackGoogleAnalytics()
	{
		// Get tracker. 
			Tracker t = ((GlobalApplication) getApplication()).getTracker(GlobalApplication.TrackerName.APP_TRACKER);
		// Set screen name.
			t.setScreenName("SponsorsActivity");
		// Send a screen view.
			t.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
