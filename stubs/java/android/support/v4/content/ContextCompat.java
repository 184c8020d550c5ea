/*
 * Stand-in for the support library's ContextCompat, which Google's repository serves and this
 * build can't reach: the two members the app calls, done with the platform's own calls.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    /**
     * Needs API 23, unlike the library.
     */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
