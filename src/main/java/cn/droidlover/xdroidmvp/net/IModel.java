package cn.droidlover.xdroidmvp.net;

/**
 * A response envelope that tells XApi's transformer whether it carries an error.
 */
public interface IModel {

    /**
     * True when the response carries no data at all (BaseModel never is, so XApi does not ask).
     */
    boolean isNull();

    /**
     * True when the user must log in again.
     */
    boolean isAuthError();

    /**
     * True when the backend refused the request.
     */
    boolean isBizError();

    String getErrorMsg();
}
