/*
 * Robolectric tests of the routes flow. The list shows each route with its places and a landscape
 * image name. Route detail draws the server's path with one marker per place, redraws from the
 * current position on target, and lists the route's places. A missing image, path or network must
 * still leave the screen working.
 */
package com.si.junagadhtourism;

import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoutesTest extends OnDevice {

    @Test
    public void routeListShowsEachRouteWithItsPlaces() throws Exception {
        device.launch();
        run("home_rl_footer_routes");

        assertEquals(2, ((ListView) device.find(R.id.route_listing_lv_listview)).getCount());
        assertEquals("Heritage Walk", rowText(R.id.route_listing_lv_listview, 0, R.id.routelisting_tv_route));
        // The subtitle joins the route's place names with hyphens, in route order.
        assertEquals("Uparkot Fort-Mahabat Maqbara-Junagadh Railway Station", rowText(R.id.route_listing_lv_listview, 0, R.id.routelisting_subtitle_tv));
        assertEquals("http://media.tourism-guide.example/media/route_1_landscap.png",
                ((RouteListingActivity) device.activity()).routeArrayList.get(0).get("route_image"));

        run("back");
        // A bare file name is written straight to the database. The listing inserts _landscap
        // before the extension and adds no base URL, so route_1.png reads back as
        // route_1_landscap.png.
        execute("UPDATE routes SET route_image = 'route_1.png' WHERE id_route = 1");
        run("home_rl_footer_routes");
        assertEquals("route_1_landscap.png", ((RouteListingActivity) device.activity()).routeArrayList.get(0).get("route_image"));
    }

    @Test
    public void routeDetailDrawsTheServersRouteAndListsItsPlaces() throws Exception {
        device.launch();
        run("home_rl_footer_routes", "route_listing_lv_listview#0");
        RouteDetailActivity detail = (RouteDetailActivity) device.activity();
        GoogleMap map = detail.mMap;

        assertEquals("Heritage Walk", text(R.id.header_tv_title));
        assertTrue(shadowOf(detail.wvDesc).getLastLoadDataWithBaseURL().data.contains("in one morning"));
        // The server's path gives six line points, and there is one marker per place on the route.
        // The first marker sits at the first place, 21.5266.
        assertEquals(6, map.polylines.get(0).getPoints().size());
        assertEquals(3, map.markers.size());
        assertEquals(21.5266, map.markers.get(0).getPosition().latitude, 0);

        run("route_detail_iv_navigation");
        // Navigation runs from the current position to that first place's coordinates.
        assertEquals("http://maps.google.com/maps?saddr=" + Device.LATITUDE + "," + Device.LONGITUDE + "&daddr=21.5266,70.4579",
                lastSentToOtherApp().getDataString());

        run("route_detail_iv_target");
        // Targeting replaces the drawing with two markers and a three-point line from the current
        // position.
        assertEquals(2, map.markers.size());
        assertEquals(3, map.polylines.get(0).getPoints().size());

        run("route_detail_btn_Places");
        // The places tab lists the three places on the route. Clicking row 1 opens Uparkot Fort's
        // detail.
        assertEquals(3, ((ListView) device.find(R.id.routedetail_listview)).getCount());
        assertEquals("Mahabat Maqbara", rowText(R.id.routedetail_listview, 0, R.id.row_route_places_tv_places));
        run("routedetail_listview#1");
        assertEquals("Uparkot Fort", text(R.id.header_tv_title));
    }

    @Test
    public void aPlaceWithNoDefaultImageKeepsItsRowOnTheRoute() throws Exception {
        device.launch();
        // Deleting a place's default image must not drop its row. That row's route_place_media
        // becomes empty while the other rows keep their image paths.
        execute("DELETE FROM place_media WHERE id_place = 1 AND default_media = 1");
        run("home_rl_footer_routes", "route_listing_lv_listview#0", "route_detail_btn_Places");

        RouteDetailActivity detail = (RouteDetailActivity) device.activity();
        assertEquals(3, ((ListView) device.find(R.id.routedetail_listview)).getCount());
        assertEquals("", detail.placeArrayList.get(1).get("route_place_media"));
        assertTrue(detail.placeArrayList.get(2).get("route_place_media").endsWith("place_7.png"));
    }

    @Test
    public void aRouteTheServerDoesNotKnowDrawsNothing() throws Exception {
        device.launch();
        // With route 2's path removed from the server's data, that route draws neither a line nor
        // markers, even after targeting.
        device.server.data.getJSONObject("route_paths").remove("2");
        run("home_rl_footer_routes", "route_listing_lv_listview#1", "route_detail_iv_target");

        GoogleMap map = ((RouteDetailActivity) device.activity()).mMap;
        assertEquals(0, map.polylines.size());
        assertEquals(0, map.markers.size());

        // Emptying the server's route places still lets route 1 draw its six-point path, and the
        // progress bar must be gone once loading ends.
        device.server.data.put("route_places", new JSONArray());
        run("back", "route_listing_lv_listview#0");
        assertEquals(6, ((RouteDetailActivity) device.activity()).mMap.polylines.get(0).getPoints().size());
        assertNull(device.find(R.id.route_detail_rl_progressbar));
    }

    @Test
    public void withoutTheNetworkRouteDetailWarns() throws Exception {
        device.launch();
        run("offline", "home_rl_footer_routes", "route_listing_lv_listview#0");

        // Offline, the detail screen must show the internet warning and draw no line.
        assertEquals(device.app.getString(R.string.internet_warning_text), dialogMessage());
        assertEquals(0, ((RouteDetailActivity) device.activity()).mMap.polylines.size());
    }
}
