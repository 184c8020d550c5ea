/*
 * Robolectric tests of the places flow. Category tiles list their places, and events list fairs
 * and festivals. A place's detail shows its description, image pages, contact tab and map, and
 * draws the route from the current position. Blank contact or position data and missing network or
 * location should each be handled without crashing.
 */
package com.si.junagadhtourism;

import android.content.DialogInterface;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest extends OnDevice {

    @Test
    public void categoryTilesListThePlacesOfEach() throws Exception {
        device.launch();
        run("home_rl_footer_places");
        // The tile labels come from the synced category names.
        assertEquals("Attractions", text(R.id.category_tv_attraction));
        assertEquals("Transportation", text(R.id.category_tv_transportion));
        assertEquals("Ashrams", text(R.id.category_tv_ashram));

        run("category_iv_attraction");
        assertEquals("Attractions", text(R.id.header_tv_title));
        // The attractions category holds two places, and row 0 draws the first place's name and
        // the start of its description.
        assertEquals(2, ((ListView) device.find(R.id.place_listing_lv_placelist)).getCount());
        assertEquals("Uparkot Fort", rowText(R.id.place_listing_lv_placelist, 0, R.id.row_places_tv_places));
        assertTrue(rowText(R.id.place_listing_lv_placelist, 0, R.id.row_places_tv_description).startsWith("A fort on a plateau"));

        // Clicking row 1 opens the detail of the second attraction, whose name then heads the
        // screen.
        run("place_listing_lv_placelist#1");
        assertTrue(device.activity() instanceof PlaceDetailActivity);
        assertEquals("Mahabat Maqbara", text(R.id.header_tv_title));
    }

    @Test
    public void eventsListTheFairsAndFestivals() throws Exception {
        device.launch();
        run("home_iv_events");

        // The events tile opens the listing with category 7, the same id the drawer's events entry
        // passes.
        assertEquals(7, device.activity().getIntent().getIntExtra("category_id", 0));
        assertEquals(2, ((ListView) device.find(R.id.event_listing_lv_listview)).getCount());
        assertEquals("Bhavnath Fair", rowText(R.id.event_listing_lv_listview, 0, R.id.row_event_listing_tv_eventname));
        assertEquals("February, Maha Shivratri", rowText(R.id.event_listing_lv_listview, 0, R.id.event_listing_tv_calender));
        assertEquals("Bhavnath Taleti, Junagadh ", rowText(R.id.event_listing_lv_listview, 0, R.id.row_event_listing_tv_address));

        run("event_listing_lv_listview#1");
        assertEquals("Girnar Lili Parikrama", text(R.id.header_tv_title));
    }

    @Test
    public void placeDetailShowsItsPagesAndTheRouteFromHere() throws Exception {
        device.launch();
        run("home_rl_footer_places", "category_iv_attraction", "place_listing_lv_placelist#0");
        PlaceDetailActivity detail = (PlaceDetailActivity) device.activity();
        // The description is loaded into a web view as data, so the test reads the last
        // loadDataWithBaseURL call rather than a text view.
        assertTrue(shadowOf(detail.wvPlaceDesc).getLastLoadDataWithBaseURL().data.contains("A fort on a plateau"));

        LinearLayout dots = (LinearLayout) device.find(R.id.place_detail_ll_indicator);
        // There is one indicator dot per image. After paging to the second image, its dot takes
        // the selected drawable and the first dot goes back to the plain one.
        assertEquals(2, dots.getChildCount());
        run("view_pager#1");
        assertEquals(R.drawable.gallery_pointer, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.gallery_pointer_selected, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());

        run("placedetail_btn_contact");
        assertEquals("Uparkot Road, Junagadh, Gujarat, India", text(R.id.place_detail_tv_address));
        assertEquals("7:00 AM - 6:00 PM", text(R.id.place_detail_tv_clock));
        // When contact details exist, the fallback title must be absent.
        assertNull(device.find(R.id.place_detail_contact_tv_title));

        run("placedetail_btn_map");
        GoogleMap map = detail.mMap;
        // The map shows one marker at the place's stored position, titled with its address.
        assertEquals(1, map.markers.size());
        assertEquals(21.5246, map.markers.get(0).getPosition().latitude, 0);
        assertEquals("Uparkot Road, Junagadh, Gujarat, India", map.markers.get(0).getTitle());

        run("place_detail_iv_navigation");
        // Navigation hands over a maps URL that starts at the current position from the Device
        // constants and ends at the place's coordinates.
        assertEquals("http://maps.google.com/maps?saddr=" + Device.LATITUDE + "," + Device.LONGITUDE + "&daddr=21.5246,70.4663",
                lastSentToOtherApp().getDataString());

        run("place_detail_iv_target");
        // Targeting adds a marker for the current position and one three-point line. Its first
        // point has the current longitude and its second the place's, and the camera bounds reach
        // north to the place's latitude.
        assertEquals(2, map.markers.size());
        assertEquals(1, map.polylines.size());
        assertEquals(3, map.polylines.get(0).getPoints().size());
        assertEquals(Device.LONGITUDE, map.polylines.get(0).getPoints().get(0).longitude, 0);
        assertEquals(70.4663, map.polylines.get(0).getPoints().get(1).longitude, 0);
        assertEquals(21.5246, map.camera.bounds.northeast.latitude, 0);
    }

    @Test
    public void aPlaceWithNoContactDetailsShowsTheContactTitle() throws Exception {
        device.launch();
        run("home_rl_footer_places", "category_iv_entertainment", "place_listing_lv_placelist#1", "placedetail_btn_contact");

        assertEquals("Willingdon Dam", text(R.id.header_tv_title));
        assertEquals(device.app.getString(R.string.contact_update_text), text(R.id.place_detail_contact_tv_title));
        // With no contact details stored, the contact tab shows the update text and leaves out the
        // details layout.
        assertNull(device.find(R.id.place_detail_rl_contact_details));
    }

    @Test
    public void aPlaceWithNoStoredPositionOpensAnEmptyMap() throws Exception {
        device.launch();
        // Blank coordinates are written straight into the database, so the map has no position to
        // mark. The screen must still open, with zero markers.
        execute("UPDATE places SET latitude = '', longitude = '' WHERE id_place = 2");
        run("home_rl_footer_places", "category_iv_attraction", "place_listing_lv_placelist#1", "placedetail_btn_map");

        assertEquals(0, ((PlaceDetailActivity) device.activity()).mMap.markers.size());
    }

    @Test
    public void theRouteNeedsTheNetworkAndTheLocation() throws Exception {
        device.launch();
        run("home_rl_footer_places", "category_iv_attraction", "place_listing_lv_placelist#0", "placedetail_btn_map", "offline", "place_detail_iv_target");
        // Going offline just before targeting must show the internet warning and draw no line.
        assertEquals(device.app.getString(R.string.internet_warning_text), dialogMessage());
        assertEquals(0, ((PlaceDetailActivity) device.activity()).mMap.polylines.size());

        run("back", "online");
        // With location turned off, opening the map should raise a settings alert. Its positive
        // button should hand ACTION_LOCATION_SOURCE_SETTINGS to another app.
        shadowOf(device.app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        run("placedetail_btn_map");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run("wait");
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, lastSentToOtherApp().getAction());
    }
}
