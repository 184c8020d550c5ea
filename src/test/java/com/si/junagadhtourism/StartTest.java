package com.si.junagadhtourism;

import android.content.pm.PackageManager;

import com.si.junagadhtourism.classes.Constants;
import com.si.junagadhtourism.classes.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends OnDevice {

    @Test
    public void homeComesUpWithItsTextsAndTheBundledDatabase() throws Exception {
        device.launch();

        assertTrue(device.activity() instanceof HomeActivity);
        assertEquals(device.app.getString(R.string.collector_title), text(R.id.home_tv_colletortitle));
        assertEquals(device.app.getString(R.string.places_title), text(R.id.home_tv_places));
        assertEquals(device.app.getString(R.string.event_title), text(R.id.home_tv_events));
        assertTrue(new File(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME).isFile());
        // Exactly one last_updated_at row shows the bundled database is in place; SyncTest sees
        // this date sent to the server.
        assertEquals(1, query("SELECT attribute_value FROM application_params WHERE attribute_name = 'last_updated_at'").size());
        assertEquals("HomeActivity", ((GlobalApplication) device.app)
                .getTracker(GlobalApplication.TrackerName.APP_TRACKER).sentScreenViews.get(0));
    }

    @Test
    public void theDatabaseWaitsForTheStoragePermission() throws Exception {
        shadowOf(device.app).denyPermissions(WRITE_EXTERNAL_STORAGE);
        new File(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME).delete();
        device.launch();

        HomeActivity home = (HomeActivity) device.activity();
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(new File(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME).exists());

        // A grant under request code 1 copies the database at once, without a new launch.
        home.onRequestPermissionsResult(1, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME).isFile());
    }

    @Test
    public void aPermissionDeniedForGoodIsNotAskedForAgain() throws Exception {
        shadowOf(device.app).denyPermissions(WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION);
        device.launch();
        HomeActivity home = (HomeActivity) device.activity();
        // While a rationale may still be shown, a denial makes the home screen ask again, so the
        // last request changes. The flag is set before the answer because it is read then.
        shadowOf(device.app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(1, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNotSame(asked, shadowOf(home).getLastRequestedPermission());

        // With no rationale to show, the denial counts as final; assertSame proves no new request
        // was made.
        shadowOf(device.app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        asked = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(1, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(asked, shadowOf(home).getLastRequestedPermission());

        // The sponsor tap makes the home screen ask for fine location; a denial under request code
        // 2 is not asked for again either.
        run("home_rl_footer_sponsor");
        asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        home.onRequestPermissionsResult(2, new String[]{ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(asked, shadowOf(home).getLastRequestedPermission());
    }
}
