/*
 * Shows three about pages in a ViewPager under the shared header, with the drawer icon hidden and
 * the back arrow shown. onCreate must call intialization right after setContentView, because every
 * view field stays null until it runs. The back arrow only finishes this screen. The logo finishes
 * it and then opens HomeActivity.
 */
package com.si.junagadhtourism;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.si.junagadhtourism.classes.CustomTextView;

/**
 * Shows the about pages, one fragment a page: the app, the message and how to reach the city.
 */
public class FragmentAboutActivity extends FragmentActivity {
	ViewPager viewPager;
	ImageView ivDrawer, ivBackarrow;
	Button btnJlogo;
	CustomTextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_about);
		intialization();
		tvTitle.setCustomText(R.string.about_title, Typeface.NORMAL);

		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				// This must match getItem. Positions 0 and 1 have their own pages and any other
				// position falls through to the how-to-reach page, so raising the count without a
				// new case repeats that page.
				return 3;
			}

			@Override
			public Fragment getItem(int position) {
				if (position == 0) return new FragmentAboutApp();
				if (position == 1) return new FragmentAboutCmMessage();
				return new FragmentAboutHowToReach();
			}
		});

		ivBackarrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnJlogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish comes first so the about screen leaves the stack. CLEAR_TOP then closes
				// anything above a running home activity in the task instead of stacking another
				// one on top.
				finish();
				startActivity(new Intent(getApplicationContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
	}

	private void intialization() {
		viewPager = (ViewPager) findViewById(R.id.about_view_pager);
		tvTitle = (CustomTextView) findViewById(R.id.header_tv_title);
		btnJlogo = (Button) findViewById(R.id.header_btn_blogo);
		ivDrawer = (ImageView) findViewById(R.id.header_iv_drawer);
		ivDrawer.setVisibility(View.GONE);
		ivBackarrow = (ImageView) findViewById(R.id.header_iv_back_arrow);
		ivBackarrow.setVisibility(View.VISIBLE);
	}
}
