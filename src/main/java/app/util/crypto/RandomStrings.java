/*
 * Builds strings of uniformly chosen letters and digits with one shared SecureRandom.
 */
package app.util.crypto;

import java.security.SecureRandom;

/**
 * Random strings of letters and digits. A 16-character one is the per-request key that
 * RequestSigner sends and AesCipher decrypts the reply with.
 */
public class RandomStrings {

    /**
     * 62 characters, so a 16-character string has 62^16 possible values.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generate(int length) {
        StringBuilder sb = new StringBuilder(length);
        // A length of 0 gives ""; a negative length makes the StringBuilder constructor throw.
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
