/*
 * Drives the sponsors and about screens from the home footer and checks their texts, the mail link
 * and the about pager. Each step is a view id name in the Device.run notation.
 */
package com.si.junagadhtourism;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SponsorsAboutTest extends OnDevice {

    @Test
    public void sponsorsShowsItsTextsAndSendsMail() throws Exception {
        device.launch();
        run("home_rl_footer_sponsor");
        assertEquals(device.app.getString(R.string.become_patner_title_text), text(R.id.sponsor_tv_title));
        assertEquals(device.app.getString(R.string.first_sponsor_title_text), text(R.id.sponsor_tv_first_title_sponsor));

        // The device has no other apps, so the mail intent lands in its sentToOtherApps list
        // instead of opening anything.
        run("sponsor_tv_email_link");
        assertEquals("mailto:contact@partners.example", lastSentToOtherApp().getDataString());

        // A phone with no mail app: the tap does nothing, and the screen stays.
        shadowOf(device.app).checkActivities(true);
        // Clearing the list first means the emptiness check below sees only what the second tap
        // sends.
        device.sentToOtherApps.clear();
        run("sponsor_tv_email_link");
        assertTrue(device.sentToOtherApps.isEmpty());
        assertTrue(device.activity() instanceof SponsorsActivity);
    }

    @Test
    public void aboutShowsItsThreePages() throws Exception {
        device.launch();
        run("home_rl_footer_about");
        assertTrue(device.activity() instanceof FragmentAboutActivity);
        assertEquals("District Collector", text(R.id.tablayout_person_messages_tv_collector_message_title));
        // "#1" turns the pager to index 1 without a swipe; the collector's title checked above is
        // on index 0.
        run("about_view_pager#1");
        assertEquals("Chief Minister", text(R.id.tablayout_person_messages_tv_cm_name));
        run("about_view_pager#2");
        assertTrue(text(R.id.tablayout_tv_byroad_desc).startsWith("By road:"));
        run("header_iv_back_arrow");
        assertTrue(device.activity() instanceof HomeActivity);
    }
}
