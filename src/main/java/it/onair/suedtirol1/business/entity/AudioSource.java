/*
 * Describes one audio source by a type and a relative src path, with a hash of both that
 * identifies it.
 */
package it.onair.suedtirol1.business.entity;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AudioSource extends BaseUrlEntity {
    private String src;
    private String type;

    /**
     * Digests the US-ASCII bytes and prints them as lowercase hex; it returns an empty string if
     * MD5 is unavailable.
     */
    public static String md5(String string) {
        String md5hash = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes(Charset.forName("US-ASCII")), 0, string.length());
            byte[] hashsum = md.digest();
            BigInteger bi = new BigInteger(1, hashsum);
            // Width is twice the digest length, 32 for MD5, so leading zero bytes are kept, e.g. a
            // digest starting with 0x0a still yields a 32-character string.
            md5hash = String.format("%0" + (hashsum.length << 1) + "x", bi);
        } catch (NoSuchAlgorithmException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return md5hash;
    }

    public String getHash() {
        return AudioSource.md5(type + "_" + src);
    }

    public String getSrc(Context context) {
        return prependBaseUrlLive(context, src);
    }

    public String getType() {
        return type;
    }

    /**
     * The literal "false" marks an entry with no source.
     */
    public boolean hasSrc() {
        return !src.equals("false");
    }

    public void setSrc(String src) {
        this.src = src;
    }

}
