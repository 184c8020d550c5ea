/*
 * Stand-in for Play Services analytics' HitBuilders: a screen view hit with no parameters.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        /**
         * Lacks the library's hit type.
         */
        public Map<String, String> build() {
            return new HashMap<String, String>();
        }
    }
}
