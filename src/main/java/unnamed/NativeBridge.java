package unnamed;

public class NativeBridge {

    /**
     * Native method; calling it before its library is loaded throws UnsatisfiedLinkError.
     */
    public static native boolean a(String str);

    /**
     * Whether the OBML engine can show the page at url.
     */
    public static boolean isSupported(String url) {
        return a(url);
    }
}
