/*
 * Part of the device stand-in: its assets list a folder's own entries, files and folders, as a
 * device does; Robolectric's list every file below the folder by its whole path.
 */
package host;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

@Implements(value = AssetManager.class, minSdk = 34)
public class DeviceAssets extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        Set<String> entries = new LinkedHashSet<String>();
        for (String file : ShadowArscAssetManager14.nativeList(ptr, path)) {
            entries.add(file.split("/")[0]);
        }
        return entries.toArray(new String[0]);
    }
}
