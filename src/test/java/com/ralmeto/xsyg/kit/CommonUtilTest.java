/*
 * Checks how CommonUtil encodes and signs requests. encodeData followed by toURLEncoded must turn
 * back into the same map after URL decoding, Base64 decoding and Gson parsing. getSign and
 * getShopSign must each equal the MD5 of the expected plain text followed by Api.SIGN_KEY or
 * Api.SHOP_SIGN_KEY.
 */
package com.ralmeto.xsyg.kit;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralmeto.xsyg.net.Api;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    @Test
    public void encodedDataDecodesToTheMapAndTheSignMatches() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("act", "login");
        map.put("mobile", "13812345678");
        // The space and the characters &+/= would be altered by a lost URL-encoding step, and the
        // Chinese name checks that UTF-8 survives the round trip.
        map.put("nickname", "李雷 &+/=");

        String data = CommonUtil.toURLEncoded(CommonUtil.encodeData(map));
        String json = new String(Base64.getDecoder().decode(URLDecoder.decode(data, "UTF-8")), "UTF-8");
        Map<String, String> decoded = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
        assertEquals(map, decoded);

        // The expected text puts the keys in alphabetical order as raw, unescaped key=value pairs
        // joined by &. It then adds request_time with the given time and ends with an empty key=.
        String plain = "act=login&mobile=13812345678&nickname=李雷 &+/=&request_time=1500000000&key=";
        assertEquals(md5(plain + Api.SIGN_KEY), CommonUtil.getSign("1500000000", map));
        assertEquals(md5(plain + Api.SHOP_SIGN_KEY), CommonUtil.getShopSign("1500000000", map));
    }

    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // Signum 1 reads the digest as unsigned, and %032x pads with leading zeros, so a digest
        // whose top byte is 0 still gives 32 hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
