/*
 * Stand-in for the phone the app runs on, with Robolectric as its system. It starts the app as a
 * launcher would, with external storage mounted, the manifest's permissions granted, a location
 * fix and a network that reaches the servers' stand-in; it hands the user's taps to the app,
 * starts what the app starts (activities and services), keeps the back stack, and tells what is
 * on the screen.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.si.junagadhtourism.classes.GlobalApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

public class Device {
    /** Where the device is: by the old city's gate. */
    public static final double LATITUDE = 21.5222, LONGITUDE = 70.4579;

    public final StandInServer server;
    public final Application app;
    /** Intents the app sent to other apps (share, market, mail, maps), which this device has none of. */
    public final List<Intent> sentToOtherApps = new ArrayList<Intent>();
    /** Services the app started, which the device ran. */
    public final List<Intent> servicesRun = new ArrayList<Intent>();
    private final List<ActivityController<? extends Activity>> backStack = new ArrayList<ActivityController<? extends Activity>>();

    public Device() throws Exception {
        server = new StandInServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageDirectory(new File("target/device/sdcard").getAbsoluteFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LATITUDE);
        fix.setLongitude(LONGITUDE);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // Background work ends before the next tap, so each step sees its results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The app leaves its databases open; the device does not warn of it.
        CloseGuard.setReporter((message, allocationSite) -> { });
    }

    /** Opens the app from the launcher, in a new process; what it stored stays. */
    public void launch() throws Exception {
        while (!backStack.isEmpty()) close(backStack.size() - 1);
        GlobalApplication.bCanStartService = true;
        GlobalApplication.bCanSyncComplete = false;
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
    }

    public Activity activity() {
        return backStack.get(backStack.size() - 1).get();
    }

    /**
     * One step of the user: "back", "wait" (two seconds pass), "offline" or "online", or a tap on
     * the view with that id name; "name#N" taps row N of a list, or turns a pager to page N.
     */
    public void run(String step) throws Exception {
        if (step.equals("offline") || step.equals("online")) {
            NetworkInfo.State state = step.equals("online") ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (step.equals("back")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
            else activity().onBackPressed();
        } else if (step.equals("wait")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } else {
            tap(step);
        }
        settle();
    }

    private void tap(String target) {
        String name = target.split("#")[0];
        View view = find(app.getResources().getIdentifier(name, "id", app.getPackageName()));
        if (view == null) throw new IllegalArgumentException(name + " is not on the screen");
        if (target.contains("#")) {
            int n = Integer.parseInt(target.split("#")[1]);
            if (view instanceof ViewPager) ((ViewPager) view).setCurrentItem(n, false);
            else ((AdapterView<?>) view).getAdapter().getView(n, null, (ViewGroup) view).performClick();
        } else if (!view.performClick()) {
            throw new IllegalArgumentException(name + " does nothing when tapped");
        }
    }

    /** The view with the id shown on the screen, in the topmost window that has one. */
    public View find(int id) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null && view.isShown() && view.getGlobalVisibleRect(new Rect())) return view;
        }
        return null;
    }

    /** The windows on the screen, bottom first: the top activity's, then its dialogs and popup. */
    private List<View> windows() {
        List<View> windows = new ArrayList<View>();
        if (backStack.isEmpty()) return windows;
        windows.add(activity().getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) windows.add(dialog.getWindow().getDecorView());
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) windows.add(popup.getContentView().getRootView());
        return windows;
    }

    /** Runs what the step set going: the main thread's work, started services and activities. */
    private void settle() throws Exception {
        for (int quiet = 0; quiet < 5; ) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = false;
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                busy = true;
                servicesRun.add(intent);
                Robolectric.buildIntentService(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(IntentService.class), intent).create().handleIntent();
            }
            for (int i = backStack.size() - 1; i >= 0; i--) {
                if (backStack.get(i).get().isFinishing()) {
                    busy = true;
                    close(i);
                    if (i == backStack.size() && i > 0) backStack.get(i - 1).restart().start().resume();
                }
            }
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                busy = true;
                if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                    open(intent);
                } else {
                    sentToOtherApps.add(intent);
                }
            }
            if (busy || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet = 0;
            } else {
                quiet++;
                Thread.sleep(20);
            }
        }
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> shown = backStack.isEmpty() ? null : backStack.get(backStack.size() - 1);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = backStack.size() - 1; i >= 0; i--) {
                if (type.isInstance(backStack.get(i).get())) {
                    while (backStack.size() > i) close(backStack.size() - 1);
                    break;
                }
            }
        }
        if (backStack.contains(shown)) shown.pause().stop();
        backStack.add(Robolectric.buildActivity(type, intent).setup());
    }

    private void close(int i) {
        ActivityController<? extends Activity> controller = backStack.remove(i);
        if (i == backStack.size()) controller.pause().stop();
        controller.destroy();
    }

    /** What the screen shows: the top activity's name, the texts shown, the web page and the map. */
    public String describe() {
        if (backStack.isEmpty()) return "[the app is closed]";
        StringBuilder screen = new StringBuilder("[" + activity().getClass().getSimpleName() + "]");
        for (View window : windows()) {
            if (window != activity().getWindow().getDecorView()) screen.append("\n  --- over it:");
            describe(window, screen);
        }
        return screen.toString();
    }

    private void describe(View view, StringBuilder screen) {
        if (!view.isShown()) return;
        if (view instanceof WebView) {
            // Robolectric's web view draws nothing and has no size: the page it was given is told.
            if (shadowOf((WebView) view).getLastLoadDataWithBaseURL() == null) return;
            String page = shadowOf((WebView) view).getLastLoadDataWithBaseURL().data.replaceAll("<style.*</style>", "");
            screen.append("\n  web page: ").append(Html.fromHtml(page).toString().trim());
            return;
        }
        if (!view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append("\n  ").append(((TextView) view).getText());
        } else if (view.getId() != View.NO_ID && activity() instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) activity()).getSupportFragmentManager().findFragmentById(view.getId());
            if (fragment instanceof SupportMapFragment) describe(((SupportMapFragment) fragment).getMap(), screen);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), screen);
        }
    }

    private void describe(GoogleMap map, StringBuilder screen) {
        screen.append("\n  map:");
        for (Marker marker : map.markers) {
            screen.append(" marker (").append(marker.getPosition().latitude).append(", ").append(marker.getPosition().longitude).append(")");
        }
        for (Polyline line : map.polylines) screen.append(" line of ").append(line.getPoints().size()).append(" points");
    }

    /** Saves a picture of the screen, each window drawn where it stands. */
    public void picture(File file) throws Exception {
        DisplayMetrics display = app.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows()) {
            canvas.save();
            canvas.translate((display.widthPixels - window.getWidth()) / 2f, (display.heightPixels - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
