/*
 * Builds an access-key:signature:policy token from a URL-safe Base64 policy, signed by hashing
 * that policy plus the secret key.
 */
package com.bravero.upload;

public class UploadTokenGenerator {

    public static String createToken(String accessKey, String secretKey, String uploadStrategy) {
        String encodedPutPolicy = Base64Encoder.encodeUtf8(uploadStrategy);
        String encodedSign = HashUtil.hash(encodedPutPolicy + secretKey);
        return accessKey + ":" + encodedSign + ":" + encodedPutPolicy;
    }
}
