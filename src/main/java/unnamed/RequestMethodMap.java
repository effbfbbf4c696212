/*
 * Maps the 1-based RequestOptions method constants to the codes NativeRequest.open switches on.
 * Each assignment is guarded, so a missing constant leaves its slot 0, which open treats as
 * unsupported.
 */
package unnamed;

final class RequestMethodMap {
    /**
     * Sized by RequestOptions.values() and indexed by constant minus 1.
     */
    static final int[] methodCodes = new int[RequestOptions.values().length];

    static {
        try {
            methodCodes[RequestOptions.GET - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            methodCodes[RequestOptions.POST - 1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            methodCodes[RequestOptions.PUT - 1] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            methodCodes[RequestOptions.DELETE - 1] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            methodCodes[RequestOptions.HEAD - 1] = 5;
        } catch (NoSuchFieldError e5) {
        }
    }
}
