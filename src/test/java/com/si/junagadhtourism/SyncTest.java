package com.si.junagadhtourism;

import com.si.junagadhtourism.classes.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SyncTest extends OnDevice {
    /**
     * Reads the one date the app keeps of its last sync, which the next request sends as
     * last_updated_at.
     */
    private static final String LAST_UPDATED = "SELECT attribute_value FROM application_params WHERE attribute_name = 'last_updated_at'";

    @Test
    public void syncFillsTheDatabaseAndUnlocksPlaces() throws Exception {
        device.launch();

        assertEquals("1970-01-01 00:00:00", device.server.syncRequests.get(0).get("last_updated_at"));
        assertEquals(9, query("SELECT * FROM categories").size());
        assertEquals(12, query("SELECT * FROM places").size());
        assertEquals(6, query("SELECT * FROM route_places").size());
        assertNotEquals("1970-01-01 00:00:00", query(LAST_UPDATED).get(0).get("attribute_value"));
        assertTrue(GlobalApplication.bCanSyncComplete);

        run("home_rl_footer_places");
        assertTrue(device.activity() instanceof CategoryListingActivity);
    }

    @Test
    public void theNextSyncSendsTheStoredDateAndAppliesDeletions() throws Exception {
        device.launch();
        String lastUpdated = query(LAST_UPDATED).get(0).get("attribute_value");
        // These are two deletions by different keys; the second is expected to remove id_place 11,
        // so the 12 places drop to 10.
        device.server.delete("places", "id_place", "6");
        device.server.delete("places", "place_name", "Willingdon Dam");

        // A second launch keeps the stored database, so syncRequests index 1 is this launch's
        // request.
        device.launch();

        assertEquals(lastUpdated, device.server.syncRequests.get(1).get("last_updated_at"));
        assertEquals(0, query("SELECT * FROM places WHERE id_place = 6").size());
        assertEquals(0, query("SELECT * FROM places WHERE id_place = 11").size());
        assertEquals(10, query("SELECT * FROM places").size());
    }

    @Test
    public void withTheServerDownPlacesStayLocked() throws Exception {
        device.server.stop();
        device.launch();

        assertFalse(GlobalApplication.bCanSyncComplete);
        assertEquals(0, query("SELECT * FROM categories").size());
        run("home_rl_footer_places");
        assertTrue(device.activity() instanceof HomeActivity);
        assertEquals(device.app.getString(R.string.sync_message), dialogMessage());
    }
}
