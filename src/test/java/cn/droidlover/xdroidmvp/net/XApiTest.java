/*
 * Each envelope is built from JSON, run through the transformer on a one-item Flowable, and
 * checked with the test subscriber.
 */
package cn.droidlover.xdroidmvp.net;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.ralmeto.xsyg.mvp.model.BaseModel;

import io.reactivex.Flowable;

import org.junit.Test;

/**
 * XApi's transformer turns the envelope's result and relogin flags into business and auth
 * errors, and passes a good envelope on.
 */
public class XApiTest {

    private static BaseModel envelope(boolean result, boolean relogin, String msg) {
        // Parsed by Gson so the fields are set as a server reply would set them; msg is pasted in
        // unescaped, so it must hold no quote.
        return new Gson().fromJson("{\"result\":" + result + ",\"relogin\":" + relogin
                + ",\"msg\":\"" + msg + "\",\"data\":\"\"}", BaseModel.class);
    }

    private static NetError errorOf(BaseModel model) {
        // Asserts nothing was emitted and casts the first error, so any error other than a
        // NetError fails the test.
        return (NetError) Flowable.just(model).compose(XApi.<BaseModel>getApiTransformer())
                .test().assertNoValues().errors().get(0);
    }

    @Test
    public void refusedAndReloginEnvelopesBecomeErrors() {
        NetError business = errorOf(envelope(false, false, "sign error"));
        assertEquals(NetError.BusinessError, business.getType());
        assertEquals("sign error", business.getMessage());

        // With relogin also set, the refusal becomes an auth error rather than a business one.
        NetError auth = errorOf(envelope(false, true, "please log in"));
        assertEquals(NetError.AuthError, auth.getType());
        assertEquals("please log in", auth.getMessage());
    }

    @Test
    public void goodEnvelopePassesThrough() {
        BaseModel good = envelope(true, false, "");
        // assertResult checks that the same envelope is the only item and that the stream
        // completes.
        Flowable.just(good).compose(XApi.<BaseModel>getApiTransformer()).test().assertResult(good);
    }
}
