package cn.droidlover.xdroidmvp.net;

/**
 * A failed request, with the kind of failure as its type.
 */
public class NetError extends Exception {

    public static final int ParseError = 0;     // the response could not be parsed
    public static final int NoConnectError = 1; // the host could not be reached
    public static final int AuthError = 2;      // the user must log in again
    public static final int BusinessError = 4;  // the backend refused the request
    public static final int OtherError = 5;     // any other failure

    private final int type;

    public NetError(Throwable exception, int type) {
        super(exception.getMessage(), exception);
        this.type = type;
    }

    /**
     * The message is the one the backend sent, shown to the user as it is.
     */
    public NetError(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * The message alone: screens show toString() to the user as others show getMessage().
     */
    @Override
    public String toString() {
        return getMessage();
    }
}
