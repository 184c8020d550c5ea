/*
 * Holds the custom maps-receive permission name as a string constant.
 */
package com.si.junagadhtourism;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.si.junagadhtourism.permission.MAPS_RECEIVE";
    }
}
