/*
 * Robolectric tests that drive the side drawer through named user steps. Each entry should open
 * its screen. The slideshow should advance and then freeze once closed. With the server stopped, a
 * drawer entry should raise the sync dialog instead of leaving the screen.
 */
package com.si.junagadhtourism;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends OnDevice {

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        // Home saves the events category when it starts, so the one synced before shows from the next start.
        device.launch();
        device.launch();
        run("home_rl_footer_routes", "header_iv_drawer");
        assertEquals(device.app.getString(R.string.play_slideshow_text), text(R.id.drawer_tv_slideshow));
        run("drawer_outside_button");
        // Tapping outside the drawer closes it, so its layout is no longer in the view tree.
        assertNull(device.find(R.id.drawer_layout));

        run("header_iv_drawer", "drawer_rl_place");
        assertTrue(device.activity() instanceof CategoryListingActivity);
        run("header_iv_drawer", "drawer_rl_events");
        assertTrue(device.activity() instanceof EventsListingActivity);
        // The events entry passes category 7 and its name as intent extras. Reading with a default
        // of 0 makes a missing id fail the check.
        assertEquals("Fairs & Festivals", device.activity().getIntent().getStringExtra("category_name"));
        assertEquals(7, device.activity().getIntent().getIntExtra("category_id", 0));
        run("header_iv_drawer", "drawer_rl_routes");
        assertTrue(device.activity() instanceof RouteListingActivity);
        run("header_iv_drawer", "drawer_rl_sponser");
        assertTrue(device.activity() instanceof SponsorsActivity);
        run("header_iv_drawer", "drawer_rl_about");
        assertTrue(device.activity() instanceof FragmentAboutActivity);
        // Back leaves the about screen, and the logo in the drawer of the screen below must land
        // on the home activity.
        run("back", "header_iv_drawer", "drawer_btn_blogo");
        assertTrue(device.activity() instanceof HomeActivity);
    }

    @Test
    public void theSlideshowCyclesUntilClosed() throws Exception {
        device.launch();
        run("home_rl_footer_places", "header_iv_drawer", "drawer_rl_slideshow");
        ImageView slide = (ImageView) device.find(R.id.category_iv_slideimages);
        assertEquals(R.drawable.img_slide_1, shadowOf(slide.getDrawable()).getCreatedFromResId());
        run("wait");
        // The show opens on the first slide and, after one wait step, is expected on the second.
        assertEquals(R.drawable.img_slide_2, shadowOf(slide.getDrawable()).getCreatedFromResId());

        run("category_iv_closeslideshow", "wait");
        assertNull(device.find(R.id.category_rl_slideshow));
        // Closing removes the pending slide callback without resetting the image, so the second
        // slide stays even after another wait.
        assertEquals(R.drawable.img_slide_2, shadowOf(slide.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutSyncedDataTheDrawerShowsTheSyncDialog() throws Exception {
        device.server.stop();
        device.launch();
        run("home_rl_footer_sponsor", "header_iv_drawer", "drawer_rl_routes");

        // With nothing synced, the routes entry shows the sync message and the sponsors screen
        // stays current.
        assertTrue(device.activity() instanceof SponsorsActivity);
        assertEquals(device.app.getString(R.string.sync_message), dialogMessage());
    }
}
