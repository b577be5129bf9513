/*
 * Reads an asset fully into memory in 8 KB chunks and decodes it as UTF-8, returning an empty
 * string on any I/O failure.
 */
package com.ralrara.framework.widgit.city;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a JSON file from the app's assets.
 */
public class GetJsonDataUtil {

    /**
     * The file's text (UTF-8), or "" if it cannot be read.
     */
    public String getJson(Context context, String fileName) {
        // try-with-resources closes the asset stream on both return paths.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding only after every byte is read keeps multi-byte characters from being split
            // at chunk edges.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file gives the same result as an empty one.
            return "";
        }
    }
}
