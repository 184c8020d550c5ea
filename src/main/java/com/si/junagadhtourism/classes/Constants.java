package com.si.junagadhtourism.classes;

import android.os.Environment;

/**
 * It contains all constant values used in this application
 */
public class Constants {
	public static final String ENGLISH_LANGUAGE_CODE = "en";
	public static final String GUJARATI_LANGUAGE_CODE = "gu";

	public static final int STROAGE_PERMISSION_REQUEST_CODE = 1;
	public static final int LOCATION_PERMISSION_REQUEST_CODE = 2;

	public static final String PACKAGE_NAME = "com.si.junagadhtourism"; // Package name of this project
	/**
	 * Both paths are built once, when the class is first loaded, from the external storage root at
	 * that moment, and both end with a slash so file names can be appended directly.
	 */
	public static final String PACKEGEDIRECTORYPATH = Environment.getExternalStorageDirectory()+ "/Android/data/com.si.junagadhtourism/"; // path of this application
	public static final String MEDIAFILEPATH = Environment.getExternalStorageDirectory()+ "/JUNAGADH/"; // MEDIA path of this application
	/**
	 * Relative to a base directory; SqLite joins it to its directory path with a single slash.
	 */
	public static final String DBNAME = "database/jau.sqlite";
}
