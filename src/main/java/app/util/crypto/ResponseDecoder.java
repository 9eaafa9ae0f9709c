/*
 * Reverses form URL encoding on decrypted reply text.
 */
package app.util.crypto;

import java.net.URLDecoder;

/**
 * The server URL-encodes (UTF-8, application/x-www-form-urlencoded) the JSON of a reply's data
 * before encrypting it; this gives the JSON back from AesCipher.decrypt's result.
 */
public class ResponseDecoder {

    /**
     * @return the decoded text, or "" when it is not valid URL-encoded text
     */
    public static String decode(String data) {
        try {
            // '+' becomes a space and %XX sequences become bytes, e.g. "%7B%22a%22%3A1%7D" gives
            // {"a":1}; a broken escape such as "%G1" throws and gives "".
            return URLDecoder.decode(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
