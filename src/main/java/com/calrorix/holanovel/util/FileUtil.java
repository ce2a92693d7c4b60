/*
 * File helpers that copy a stream into a file, create directory chains, delete a tree and sum
 * sizes in kilobytes. writeStreamToFile only logs its failures.
 */
package com.calrorix.holanovel.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtil {
    /**
     * 输入流写入文件
     */
    public static void writeStreamToFile(InputStream is, String path) {
        File file = new File(path);
        // The existing file is deleted first, so the result holds only the stream's bytes.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len = 0;
            // Copies in 1 KB chunks, writing only len bytes so a short final read adds no stale
            // data.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            is.close();
            fos.close();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    /**
     * 创建多级目录
     */
    public static void makeDirs(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 删除目录下全部文件
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        }
        File[] files = file.listFiles();
        // Children are deleted first because a directory must be empty before it can be deleted.
        // Their results are ignored; only the directory's own delete result is returned.
        for (File child : files) {
            deleteRecursively(child);
        }
        return file.delete();
    }

    public static long getSizeKb(File file) {
        long size = 0;
        if (file.exists()) {
            //如果是文件夹，则递归
            if (file.isDirectory()) {
                for (File f : file.listFiles()) {
                    size += getSizeKb(f);
                }
            } else {
                // Each file is floored to whole kilobytes before summing, so 1500 bytes counts as
                // 1 and any file under 1024 bytes counts as 0.
                size += file.length() / 1024;
            }
        } else {
            System.out.println("文件或者文件夹不存在，请检查路径是否正确！");
            return 0;
        }
        return size;
    }
}
