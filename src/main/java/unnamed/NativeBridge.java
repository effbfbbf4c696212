package unnamed;

public class NativeBridge {

    /**
     * Native method; calling it before its library is loaded throws UnsatisfiedLinkError.
     */
    public static native boolean a(String str);
}
