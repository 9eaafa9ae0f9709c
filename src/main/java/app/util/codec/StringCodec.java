/*
 * Passes a text through UTF-8 encoding and decoding.
 */
package app.util.codec;

import java.io.UnsupportedEncodingException;

public class StringCodec {

    /**
     * Re-encodes the text through UTF-8.
     */
    public static String convert(String text) throws UnsupportedEncodingException {
        // A null text throws NullPointerException; the named charset is always present, so the
        // declared exception does not arise in practice.
        return new String(text.getBytes("UTF-8"), "UTF-8");
    }
}
