package com.nordetra.api.ctwifi;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Checks the licence (ctwifiapi.lic) against the public key (puk.dat).
 *
 * The key is an X.509-encoded RSA public key. The licence is a UTF-8 text of key=value lines (org,
 * expires as yyyy-MM-dd) ending with a line "signature=" + the Base64 SHA256withRSA signature of
 * all the bytes before that line. A missing file, a key or signature that does not verify, or
 * anything unreadable makes the licence invalid; its properties are then empty.
 */
final class LicenceChecker {
    private static final String SIGNATURE_LINE = "\nsignature=";

    Map<String, String> properties = new HashMap<String, String>();
    private boolean valid = false;
    private boolean expired = true;

    LicenceChecker(Context context, InputStream lic, InputStream puk) {
        if (lic == null || puk == null) {
            return;
        }
        try {
            String text = new String(readAll(lic), "UTF-8");
            int at = text.lastIndexOf(SIGNATURE_LINE);
            if (at < 0) {
                return;
            }
            byte[] signed = text.substring(0, at + 1).getBytes("UTF-8");
            byte[] signature = Base64.decode(text.substring(at + SIGNATURE_LINE.length()).trim(), Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(readAll(puk)));
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(key);
            verifier.update(signed);
            if (!verifier.verify(signature)) {
                return;
            }
            for (String line : text.substring(0, at).split("\n")) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    properties.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
            valid = true;
            String expires = properties.get("expires");
            expired = expires == null
                    || new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(expires).getTime() + 86400000L
                    < System.currentTimeMillis();
        } catch (Exception e) {
            valid = false;
            properties.clear();
        }
    }

    boolean isValid() {
        return valid;
    }

    boolean isExpired() {
        return expired;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
