package com.calrorix.holanovel.ireader.config;

import com.calrorix.holanovel.util.StoragePaths;

/**
 * Where the reader keeps downloaded chapters.
 */
public class CachePaths {

    public static String cacheDir = StoragePaths.BOOK_PATH;
}
