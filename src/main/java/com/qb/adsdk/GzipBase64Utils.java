/*
 * Decodes a Base64 string and gunzips the bytes into a String using the platform default charset.
 * Null input returns null. Data that is not valid gzip raises an IOException, which is printed,
 * and null is returned.
 */
package com.qb.adsdk;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GzipBase64Utils {

    public static String decompressBase64(String compressedStr) {
        if (compressedStr == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = null;
        GZIPInputStream gzipIn = null;
        byte[] compressed = null;
        String decompressed = null;
        try {
            compressed = Base64.decode(compressedStr, Base64.DEFAULT);
            in = new ByteArrayInputStream(compressed);
            gzipIn = new GZIPInputStream(in);

            byte[] buffer = new byte[1024];
            int bytesRead = -1;
            // Copies up to 1024 bytes at a time until read returns -1 at the end of the stream.
            while ((bytesRead = gzipIn.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            decompressed = out.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Streams are closed innermost first, and close errors are ignored, so a failed close
            // never replaces the decoded result.
            if (gzipIn != null) {
                try {
                    gzipIn.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }

        return decompressed;
    }
}
