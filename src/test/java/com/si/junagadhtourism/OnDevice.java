package com.si.junagadhtourism;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.si.junagadhtourism.classes.Constants;
import com.si.junagadhtourism.classes.SiCommon;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

import host.Device;

/** The app on the device stand-in, with the servers' stand-in behind it. */
public abstract class OnDevice {
    protected Device device;

    /**
     * Each test gets a new device, so no state carries over between tests.
     */
    @Before
    public void newDevice() throws Exception {
        device = new Device();
    }

    /**
     * Runs even when a test has already stopped the server itself.
     */
    @After
    public void stopServer() {
        device.server.stop();
    }

    /** The user's steps, in turn. */
    protected void run(String... steps) throws Exception {
        // Steps run in order. A step that throws stops the rest.
        for (String step : steps) device.run(step);
    }

    protected String text(int id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /** The text in row n of the list, as the list's adapter draws it. */
    protected String rowText(int listId, int n, int textId) {
        ListView list = (ListView) device.find(listId);
        // getView with a null convertView builds a new row. n must be below the list's count.
        return ((TextView) list.getAdapter().getView(n, null, list).findViewById(textId)).getText().toString();
    }

    protected Intent lastSentToOtherApp() {
        // Needs at least one intent sent to another app before it is called.
        return device.sentToOtherApps.get(device.sentToOtherApps.size() - 1);
    }

    /** The message of the dialog shown, or null when none is. */
    protected String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, and a dismissed one counts as none. The title is
        // found by id on the device.
        return dialog != null && dialog.isShowing() ? text(R.id.custom_common_popup_popup_tv_title) : null;
    }

    protected List<HashMap<String, String>> query(String sql) {
        // Uses the same database path and name as the app, so tests can read and change the synced
        // data.
        return new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME).getList(sql);
    }

    protected void execute(String sql) {
        new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME).executeQuery(sql);
    }
}
