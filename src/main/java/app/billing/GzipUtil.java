/*
 * Decompresses a gzip byte array and returns its text, read line by line through the platform
 * default charset.
 */
package app.billing;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public abstract class GzipUtil {
    /**
     * Input that is not gzip fails with an IOException when the stream is opened. readLine drops
     * line terminators, so "a\nb" comes back as "ab".
     */
    public static String gunzipToString(byte[] bytes) throws IOException {
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(bytes));
        BufferedReader bf = new BufferedReader(new InputStreamReader(gzip));
        StringBuffer outStr = new StringBuffer("");
        while (true) {
            String line = bf.readLine();
            if (line != null) {
                outStr.append(line);
            } else {
                bf.close();
                gzip.close();
                return outStr.toString();
            }
        }
    }
}
