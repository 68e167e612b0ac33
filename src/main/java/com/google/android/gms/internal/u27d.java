/*
 * Checks a purchase signature by decoding an X.509 RSA public key from Base64, then verifying a
 * Base64 SHA1withRSA signature over the UTF-8 bytes of the signed text. A bad key is reported as
 * IOException, while a bad signature gives false.
 */
package com.google.android.gms.internal;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/** Purchase signature check. */
public final class u27d {

    /**
     * Whether signature (Base64) is an RSA/SHA1 signature of signedData by the key base64PublicKey
     * (Base64 of an X.509 encoded public key).
     *
     * @throws IOException when the key is not Base64 or not an RSA public key
     */
    public static boolean ﾠ__(String base64PublicKey, String signedData, String signature) throws IOException {
        PublicKey key;
        try {
            // Base64.decode throws IllegalArgumentException on text that isn't Base64; that and
            // key-spec errors both become IOException, so callers can tell a bad key from a failed
            // check.
            key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            throw new IOException("Invalid public key", e);
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The bytes verified must be the same bytes that were signed; any change to the text
            // makes verify return false.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return false; // not Base64 or not a signature of this key's size
        }
    }
}
