/*
 * The start: runs the app on the device stand-in, as a user would, and shows each screen.
 *   mvn test -Dtest=StartApp -Dtaps=home_rl_footer_places,category_iv_attraction
 * It opens the app from the launcher, then takes the steps of -Dtaps in turn (see Device.run);
 * "offline" or "online" before the first tap set the network the app starts with. After each
 * step it prints the screen's texts and saves a picture of it in target/screens.
 */
package host;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Device device = new Device();
        List<String> steps = new ArrayList<String>(Arrays.asList(System.getProperty("taps", "").split(",")));
        steps.remove("");
        File screens = new File("target/screens");
        screens.mkdirs();
        for (File old : screens.listFiles()) old.delete();
        while (!steps.isEmpty() && (steps.get(0).equals("offline") || steps.get(0).equals("online"))) {
            device.run(steps.get(0));
            System.out.println("> " + steps.remove(0));
        }
        device.launch();
        show(device, new File(screens, "00-launch.png"), "launch");
        for (int n = 0; n < steps.size(); n++) {
            device.run(steps.get(n));
            show(device, new File(screens, String.format("%02d-%s.png", n + 1, steps.get(n).replace('#', '-'))), steps.get(n));
        }
        device.server.stop();
    }

    private void show(Device device, File picture, String step) throws Exception {
        System.out.println("> " + step);
        for (Intent intent : device.sentToOtherApps) {
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("  sent to another app: " + intent.getAction() + " " + intent.getDataString() + " " + intent.getExtras()
                    + (inner == null ? "" : " holding " + inner.getAction() + " " + inner.getExtras()));
        }
        device.sentToOtherApps.clear();
        for (Intent intent : device.servicesRun) System.out.println("  ran service: " + intent.getComponent().getShortClassName());
        device.servicesRun.clear();
        System.out.println(device.describe());
        device.picture(picture);
        System.out.println("  picture: " + picture);
    }
}
