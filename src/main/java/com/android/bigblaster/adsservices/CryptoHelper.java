package com.android.bigblaster.adsservices;

/**
 * Stand-in for the app's cipher, which is not part of this code. It decodes nothing: decrypt hands
 * its text back unchanged. A run points the app at a list server by setting the fields that hold
 * the encoded addresses (Frontpage.encryptedUrl, MainActivity.encryptedConfigTwo) to a plain URL.
 */
public class CryptoHelper {

    /**
     * The password, salt and iv are ignored, and each call returns a new instance whose decrypt
     * returns its input unchanged.
     */
    public static CryptoHelper getInstance(String password, String salt, byte[] iv) {
        return new CryptoHelper();
    }

    public String decrypt(String text) {
        return text;
    }
}
