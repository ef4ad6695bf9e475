package com.bravero.base_utilities;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with a public key given as base64 text (line breaks allowed): encrypting small secrets such
 * as passwords, and checking SHA1withRSA signatures of downloads.
 */
public class RsaUtils {

    private static PublicKey publicKey(String key) throws Exception {
        byte[] encoded = Base64.decode(key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /**
     * Android's plain "RSA" cipher, which is RSA/ECB/NoPadding; a bad key or data throws.
     */
    public static byte[] encrypt(byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey(key));
        return cipher.doFinal(data);
    }

    /**
     * Whether sign (base64) is a SHA1withRSA signature of data made with the key's private half.
     */
    public static boolean verify(byte[] data, String key, String sign) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initVerify(publicKey(key));
        signature.update(data);
        return signature.verify(Base64.decode(sign, Base64.DEFAULT));
    }
}
