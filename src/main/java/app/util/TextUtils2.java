/*
 * Wraps StringDecoder.decode so that any exception is printed and turns into an empty-string
 * result.
 */
package app.util;

import ext.text.codec.core.StringDecoder;

public class TextUtils2 {

    public static String decodeSafely(String value) {
        try {
            return StringDecoder.decode(value, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
