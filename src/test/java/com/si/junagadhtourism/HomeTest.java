/*
 * Robolectric tests of the home screen. Share and rate should hand intents to other apps. The info
 * popup should switch sections, and back should close the popup before it closes the app. With no
 * synced data the tiles should raise the sync dialog, whose OK reloads. Connectivity steps should
 * flip the static network flag.
 */
package com.si.junagadhtourism;

import android.content.Intent;

import com.si.junagadhtourism.classes.Constants;
import com.si.junagadhtourism.classes.GlobalApplication;
import com.si.junagadhtourism.classes.SiCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends OnDevice {

    @Test
    public void shareAndRateGoToOtherApps() throws Exception {
        device.launch();
        run("home_iv_link_share");
        // The sent intent wraps the real one under EXTRA_INTENT. The wrapped intent must be
        // ACTION_SEND with this package's store link in its text.
        Intent shared = lastSentToOtherApp().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.si.junagadhtourism"));

        run("home_iv_app_rate");
        // Rating opens the market URI for this package directly, not a web page.
        assertEquals("market://details?id=com.si.junagadhtourism", lastSentToOtherApp().getDataString());
    }

    @Test
    public void infoPopupSwitchesSectionsAndBackClosesItBeforeTheApp() throws Exception {
        device.launch();
        run("home_info_image");
        assertEquals(device.app.getString(R.string.app_name), text(R.id.header_tv_title));
        assertTrue(text(R.id.acknowlegdment_tv_desc).startsWith("This guide was made"));
        // The popup opens on the acknowledgement section, and the about section is not in the view
        // tree until its button is pressed.
        assertNull(device.find(R.id.about_stepin_tv_desc));

        run("info_dialog_btn_about_us");
        assertNull(device.find(R.id.acknowlegdment_tv_desc));
        run("about_stepin_tv_stepin_email_link");
        assertEquals("mailto:hello@tourapp.example", lastSentToOtherApp().getDataString());

        run("info_dialog_btn_acknowledge");
        assertNull(device.find(R.id.about_stepin_tv_desc));
        // The first back only dismisses the popup, so the home activity must not be finishing.
        run("back");
        assertNull(device.find(R.id.info_dialog_rl_main_layout));
        assertFalse(device.activity().isFinishing());

        run("home_info_image", "header_iv_back_arrow");
        assertNull(device.find(R.id.info_dialog_rl_main_layout));
        run("back");
        // Once the popup is closed by its header arrow, one back leaves home and closes the app.
        assertEquals("[the app is closed]", device.describe());
    }

    @Test
    public void withNoDataTheTilesShowTheSyncDialogWhoseOkReloads() throws Exception {
        // Going offline before launch keeps data from arriving, so each tile in turn shows the
        // sync message and back dismisses it.
        run("offline");
        device.launch();
        for (String tile : new String[]{"home_rl_footer_places", "home_rl_footer_routes", "home_iv_events"}) {
            run(tile);
            assertEquals(device.app.getString(R.string.sync_message), dialogMessage());
            run("back");
        }

        run("home_rl_footer_places");
        // Nine categories with parent 0 are written straight into the database while the dialog is
        // open. Pressing OK then reloads, so the places tile must open the category list.
        for (int id = 1; id <= 9; id++) {
            new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME).saveRecord("categories",
                    new String[]{"id_category", "category_name", "id_parent", "deleted"}, new String[]{"" + id, "Category " + id, "0", "0"});
        }
        run("custom_common_popup_rl_ok", "home_rl_footer_places");
        assertTrue(device.activity() instanceof CategoryListingActivity);
    }

    @Test
    public void connectivityChangesSetTheNetworkFlag() throws Exception {
        run("offline");
        // bNetworkStatus is a static field on GlobalApplication, so the offline and online steps
        // change it without any activity launched.
        assertFalse(GlobalApplication.bNetworkStatus);
        run("online");
        assertTrue(GlobalApplication.bNetworkStatus);
    }
}
