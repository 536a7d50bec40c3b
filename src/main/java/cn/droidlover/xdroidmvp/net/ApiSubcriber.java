/*
 * Turns any stream error into a NetError and lets a shared provider handle it before passing it to
 * the subclass. Raw exceptions are sorted by type into no-connection, parse or other errors. The
 * shared provider from XApi gets the first chance unless a subclass turns it off by overriding
 * useCommonErrorHandler. Completion does nothing.
 */
package cn.droidlover.xdroidmvp.net;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.UnknownHostException;

import org.json.JSONException;

public abstract class ApiSubcriber<T extends IModel> extends ResourceSubscriber<T> {


    @Override
    public void onError(Throwable t) {
        // A null throwable is dropped quietly, so onFail is never called for it.
        if (t == null) {
            return;
        }
        final NetError error;
        // An error that is already a NetError is passed on unchanged, keeping its own type.
        if (t instanceof NetError) {
            error = (NetError) t;
        } else {
            if (t instanceof UnknownHostException) {
                // no connection
                error = new NetError(t, NetError.NoConnectError);
            } else if (t instanceof JSONException
                    || t instanceof JsonParseException
                    || t instanceof JsonSyntaxException) {
                // parse error
                error = new NetError(t, NetError.ParseError);
            } else {
                // any other error
                error = new NetError(t, NetError.OtherError);
            }
        }

        // onFail still runs when no provider is registered or when handleError returns false.
        if (useCommonErrorHandler() && XApi.getCommonProvider() != null) {
            boolean handled = XApi.getCommonProvider().handleError(error);

            if (handled) {
                return;
            }
        }
        onFail(error);
    }

    @Override
    public void onComplete() {

    }

    protected boolean useCommonErrorHandler() {
        return true;
    }

    protected abstract void onFail(NetError error);
}
