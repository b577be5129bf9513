/*
 * Computes MD5 digests as lowercase hex for a file read in 1 KB chunks, for a string, and for
 * every file in a directory, optionally recursing into subdirectories. getDirectoryHashes collects
 * getFileMd5 results keyed by file path.
 */
package com.ralrara.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class FileHashUtils {

    /**
     * 此方法从目录获取Map形式的文件列表。 哈希的建立是基于getFileMd5方法。方法检查子目录（您应该指定boIncludeSubdirs是对或错）
     */
    public static Map<String, String> getDirectoryHashes(File dir, boolean boIncludeSubdirs) {

        // 如果dir没有目录 返回 null.
        if (!dir.isDirectory()) {
            // Null for a non-directory, unlike the empty map returned for an empty directory.
            return null;
        }

        Map<String, String> hashesMap = new HashMap<String, String>();
        File[] files = dir.listFiles();

        for (int iIndex = 0; iIndex < files.length; iIndex++) {
            File file = files[iIndex];

            // 如果是目录且需要包含子目录，则递归添加到hashesMap.
            if (file.isDirectory() && boIncludeSubdirs) {
                // Recurses only when boIncludeSubdirs is true; otherwise a subdirectory reaches
                // getFileMd5, which returns null for it, so it is left out of the map.
                hashesMap.putAll(getDirectoryHashes(file, boIncludeSubdirs));
            } else {
                String strFileMD5 = getFileMd5(file);

                if (strFileMD5 != null) {
                    hashesMap.put(file.getPath(), strFileMD5);
                }
            }
        }

        return hashesMap;
    }

    public static String getFileMd5(File file) {

        // 不是文件 null
        if (!file.isFile()) {
            return null;
        }

        MessageDigest objMd5 = null;
        FileInputStream objInputStream = null;
        byte abBuffer[] = new byte[1024];
        int iLen;

        try {
            objMd5 = MessageDigest.getInstance("MD5");
            objInputStream = new FileInputStream(file);

            // 获取文件MD5
            while ((iLen = objInputStream.read(abBuffer, 0, 1024)) != -1) {
                // Only iLen bytes are hashed, so a short last chunk is handled correctly.
                objMd5.update(abBuffer, 0, iLen);
            }
            objInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        byte[] md5 = objMd5.digest();
        BigInteger bi = new BigInteger(1, md5);
        // Pads to twice the digest length, so leading zero bytes survive: MD5's 16 bytes always
        // give 32 characters, whereas BigInteger alone would drop leading zeros.
        return String.format("%0" + (md5.length * 2) + "x", bi);
    }

    public static String getStringMd5(String param) {
        MessageDigest objMd5 = null;

        try {
            objMd5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }
        // getBytes() uses the platform default charset, so non-ASCII input may hash differently
        // from DeviceUtils.md5, which uses UTF-8.
        byte[] results = objMd5.digest(param.getBytes());
        // 转换为16进制字符串
        StringBuilder upperResult = new StringBuilder(40);
        for (byte b : results) {
            int temp = b & 255;
            // 转换为16进制字符串
            if ((temp >> 4) == 0) {
                upperResult.append("0");
                upperResult.append(Integer.toHexString(temp));
            } else {
                upperResult.append(Integer.toHexString(temp));
            }
        }
        return upperResult.toString();
    }
}
