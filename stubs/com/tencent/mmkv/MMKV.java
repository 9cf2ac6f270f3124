// Stand-in for Tencent MMKV (its native library cannot load here): a key-value store kept in a properties file, called members only.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {

    private static String rootDir;

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException ignore) {
                // An unreadable file starts an empty store.
            }
        }
    }

    /**
     * @return the directory holding the stores, "mmkv" under the app's files dir
     */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID) {
        return new MMKV(new File(rootDir, mmapID));
    }

    public synchronized String decodeString(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    /**
     * Every write is saved to the file at once.
     */
    public synchronized boolean encode(String key, String value) {
        values.setProperty(key, value);
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
