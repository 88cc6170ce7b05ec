package ext.text.codec.core;

/**
 * Decodes the strings the app keeps hidden. No working decoder is written here: decode always
 * fails, and its only caller (TextUtils2.decodeSafely) turns the failure into "".
 */
public class StringDecoder {

    /**
     * Both arguments are ignored; every call throws UnsupportedOperationException.
     */
    public static String decode(String value, String key) {
        throw new UnsupportedOperationException("StringDecoder: no decoder");
    }
}
