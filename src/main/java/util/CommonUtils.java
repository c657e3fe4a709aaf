/*
 * Small helpers: one formats a billing log line, and two close streams quietly, accepting null and
 * printing a failed close instead of throwing.
 */
package util;

import com.android.billingclient.api.i_2;

import java.io.InputStream;
import java.io.OutputStream;

public final class CommonUtils {
    /** A billing log line: failure reason, operation and result. */
    public static String buildLogEntry(int reason, int operation, i_2 result) {
        // Reason 3 and operation 2 give "3/2: " followed by the result's string form.
        return reason + "/" + operation + ": " + result;
    }

    public static void closeInput(InputStream in) {
        try {
            if (in != null) in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeOutput(OutputStream out) {
        try {
            if (out != null) out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
