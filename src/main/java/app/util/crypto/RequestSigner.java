/*
 * Builds the signed form of a request in one pass. The sorted parameters become both the plain
 * fields and the signed text. The per-request key is then RSA-encrypted for the server, and the
 * key also drives the HMAC. The caller must keep the same key to decrypt the reply with AesCipher.
 */
package app.util.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.util.KeyValuePair;

/**
 * Turns a request's parameters into the form fields that NetworkUtil.postRequest posts.
 * <p>
 * The fields are the parameters themselves, in key order, and two more:
 * <ul>
 * <li>{@code encKey}: the per-request key (16 characters, also the AES-128 key of the reply),
 * encrypted with the server's RSA public key (RSA/ECB/OAEPWithSHA-1AndMGF1Padding), Base64;</li>
 * <li>{@code sign}: HMAC-SHA256 keyed with the per-request key over "k1=v1&amp;k2=v2..." of the
 * parameters in key order (values as they are, not URL-encoded), lower-case hex.</li>
 * </ul>
 */
public class RequestSigner {

    /** The server's RSA public key (X.509, Base64). */
    private static final String SERVER_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsP+u+YigICWpDrWcreQuX7DeEQEi91ov"
            + "5XCYKlUsdk3v59q/D7xnourimLAY5s6zXVXpwTkjLLUyZ6Gpt3CxfaHFcEv3i2SHYYr/rAzDAlgq"
            + "IbZT31E81xfWWh3p688RhCoaDwoBZwKml7cCZvVad80kLgC4eI82m69k8legW+O3wyYCjIUHxg6w"
            + "mue6Iuwj56gX0MzuimQLYiv8u0+HbniIn6WlnQZ3WH43pybsYHrJQiAfQV2eNGphyeI9yqSQWll4"
            + "Ov1G9HSXydM+MOk7+oW6yD8vVDBEZR1Mb92CSkD83BirwOXbtRZT6RvmgeHhtotukkChhIENZzxR"
            + "MTmlmwIDAQAB";

    /**
     * The TreeMap fixes the order, e.g. {b=2, a=1} gives fields a, b, encKey, sign, and signed
     * text "a=1&b=2".
     */
    public static ArrayList<KeyValuePair> sign(TreeMap<String, Object> params, String key) throws GeneralSecurityException {
        ArrayList<KeyValuePair> pairs = new ArrayList<>();
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // A null value becomes the text "null" in both the field and the signed text.
            String value = String.valueOf(entry.getValue());
            pairs.add(new KeyValuePair(entry.getKey(), value));
            // The separator goes only between entries, so an empty map signs the empty string.
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(entry.getKey()).append('=').append(value);
        }

        // The key is parsed anew on every call; a bad key throws GeneralSecurityException to the
        // caller.
        PublicKey publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(SERVER_PUBLIC_KEY)));
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, publicKey);
        pairs.add(new KeyValuePair("encKey",
                Base64.getEncoder().encodeToString(rsa.doFinal(key.getBytes(StandardCharsets.UTF_8)))));

        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] digest = mac.doFinal(content.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        // Masking with 0xff stops negative bytes from sign-extending, so each byte gives exactly
        // two hex digits and the result is 64 characters.
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        pairs.add(new KeyValuePair("sign", hex.toString()));
        return pairs;
    }
}
