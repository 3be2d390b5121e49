package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The signed "q=" parameter. The app joins its parameters ("mod=x", "&a=1", ...) into one string,
 * encrypts it with shopping/utils/CryptAES (cipher type and keys from the native stand-in
 * stubs/native/sec16wifi.c) and sends it Base64-encoded as q. These are the same stand-in values.
 */
public final class Crypt {
    public static final String TYPE = "AES/ECB/PKCS5Padding";
    /** getEncryptKey() of the native stand-in: the key every signed request uses. */
    public static final String KEY = "stand-in-key-016";
    /** getEncryptKey114() of the native stand-in (no request uses it today). */
    public static final String KEY_114 = "stand-in-key-114";

    private Crypt() {
    }

    public static String encrypt(String key, String plain) {
        try {
            Cipher c = Cipher.getInstance(TYPE);
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text of q, or null when it is not valid Base64 or not encrypted with the key. */
    public static String decrypt(String key, String q) {
        if (q == null) {
            return null;
        }
        try {
            // A '+' that reached us unencoded was turned into a space by the query decoding.
            byte[] data = Base64.getMimeDecoder().decode(q.trim().replace(' ', '+'));
            Cipher c = Cipher.getInstance(TYPE);
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(data), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return null;
        }
    }

    /** Decrypts with the app's key, then the second key. */
    public static String decrypt(String q) {
        String plain = decrypt(KEY, q);
        return plain != null ? plain : decrypt(KEY_114, q);
    }
}
