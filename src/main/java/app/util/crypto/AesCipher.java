/*
 * Splits a Base64 payload into IV and cipher text and decrypts it, turning every failure into an
 * empty string.
 */
package app.util.crypto;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the "data" field of a server reply with the request's own key (see RequestSigner).
 * The field is Base64 of a 16-byte IV followed by AES/CBC/PKCS5Padding cipher text; the key is the
 * UTF-8 bytes of the 16-character per-request key.
 */
public class AesCipher {

    /**
     * @return the plain text, or "" when the data cannot be decrypted with this key
     */
    public static String decrypt(String data, String key) {
        try {
            // Bad Base64 or a null data throws here and is caught below, giving "".
            byte[] bytes = Base64.getDecoder().decode(data);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key must be 16, 24 or 32 bytes in UTF-8; other lengths fail in init and also
            // give "".
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(bytes, 0, 16));
            // The cipher text starts after the 16 IV bytes; a payload shorter than 16 bytes
            // already fails at the IV step.
            return new String(cipher.doFinal(bytes, 16, bytes.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
