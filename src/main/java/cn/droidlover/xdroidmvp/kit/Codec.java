package cn.droidlover.xdroidmvp.kit;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Text codecs.
 */
public class Codec {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static class BASE64 {

        /**
         * Decodes Base64 text into the UTF-8 string it holds.
         */
        public static String getFromBase64(String base64) {
            return new String(Base64.decode(base64, Base64.DEFAULT), UTF_8);
        }
    }

    public static class MD5 {

        /**
         * The lowercase hex MD5 of the string's UTF-8 bytes.
         */
        public static String md5Encoder(String text) {
            try {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                // every Java platform has MD5
                throw new IllegalStateException(e);
            }
        }
    }
}
