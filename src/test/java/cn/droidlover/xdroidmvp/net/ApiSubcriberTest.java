/*
 * failWith passes a throwable to a fresh subscriber's onError and returns whatever its onFail
 * received, or null when onFail never ran. The common handler is registered on XApi statically, so
 * each test that sets one relies on dropProvider to clear it.
 */
package cn.droidlover.xdroidmvp.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.gson.JsonParseException;
import com.ralmeto.xsyg.mvp.model.BaseModel;

import java.io.IOException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;

/**
 * ApiSubcriber turns every stream error into a NetError of its kind and lets the common handler
 * take it first.
 */
public class ApiSubcriberTest {

    private NetError failed;

    @After
    public void dropProvider() {
        // The provider lives in XApi's static state and would otherwise carry into later tests.
        XApi.registerProvider(null);
    }

    private NetError failWith(Throwable t) {
        // Cleared first so a suppressed failure reads as null, not as the previous call's error.
        failed = null;
        new ApiSubcriber<BaseModel>() {
            @Override
            public void onNext(BaseModel model) {
            }

            @Override
            protected void onFail(NetError error) {
                failed = error;
            }
        }.onError(t);
        return failed;
    }

    @Test
    public void mapsEachThrowableToItsKind() {
        assertEquals(NetError.NoConnectError, failWith(new UnknownHostException("127.0.0.1")).getType());
        assertEquals(NetError.ParseError, failWith(new JsonParseException("bad json")).getType());
        assertEquals(NetError.ParseError, failWith(new JSONException("bad json")).getType());
        assertEquals(NetError.OtherError, failWith(new IOException("reset")).getType());
        NetError auth = new NetError("please log in", NetError.AuthError);
        // A throwable that already is a NetError comes through as the same instance.
        assertSame(auth, failWith(auth));
    }

    @Test
    public void commonHandlerThatHandlesSuppressesOnFail() {
        // A handler that returns true keeps onFail from running.
        XApi.registerProvider(error -> true);
        assertNull(failWith(new IOException("reset")));

        XApi.registerProvider(error -> false);
        assertEquals(NetError.OtherError, failWith(new IOException("reset")).getType());
    }
}
