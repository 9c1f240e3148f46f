/*
 * Fixed path pieces: the root ends with a slash and each suffix starts with one, so a segment
 * placed between them needs no slashes of its own.
 */
package com.velrorio.pay.storage;

import android.annotation.SuppressLint;

public class StoragePaths {

    @SuppressLint("SdCardPath")
    public static final String dataRootPath = "/data/data/";
    public static final String sharedPrefsSuffix = "/shared_prefs";
    public static final String databasesSuffix = "/databases";

}
