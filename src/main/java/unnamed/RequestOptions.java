package unnamed;

/**
 * Int constants for the HTTP method of a Request, 1-based. DEFAULT is POST, the method of a request
 * that writes a body.
 */
public final class RequestOptions {
    public static final int GET = 1;
    public static final int POST = 2;
    public static final int PUT = 3;
    public static final int DELETE = 4;
    public static final int HEAD = 5;
    public static final int DEFAULT = POST;

    private RequestOptions() {
    }

    public static int[] values() {
        return new int[]{GET, POST, PUT, DELETE, HEAD};
    }
}
