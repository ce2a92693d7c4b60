/*
 * Holds the app's storage folder paths under one root and creates those folders on demand.
 */
package com.calrorix.holanovel.util;

/**
 * 工程目录
 */
public class StoragePaths {
    //根目录
    public static String ROOT_PATH = "mnt/sdcard/HolaNovel/CarchRoot/";

    //书籍目录
    public static String BOOK_PATH = ROOT_PATH + "Book/";

    //APK目录
    public static String APK_PATH = ROOT_PATH + "Apk/";

    //存储图片的目录
    public static String PIC_PATH = ROOT_PATH + "Pic/";

    /**
     * 创建目录结构
     */
    public static void createDirs() {
        // mkdirs also creates missing parents, so each call works regardless of order.
        FileUtil.makeDirs(ROOT_PATH);
        FileUtil.makeDirs(BOOK_PATH);
        FileUtil.makeDirs(APK_PATH);
        FileUtil.makeDirs(PIC_PATH);
    }
}
