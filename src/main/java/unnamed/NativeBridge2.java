package unnamed;

/**
 * Apart from the constructor and the named fold methods at the end (plain Java calls of natives),
 * every member is a native method. Overloads share names and differ
 * only by parameter types, so changing a signature changes which native symbol it binds to and
 * breaks the call at run time with UnsatisfiedLinkError.
 */
public class NativeBridge2 {
  /**
   * Final and set once, before x() runs.
   */
  @ClassRetained private final long nativePtr;
  NativeBridge2(long nativePtr) {
    this.nativePtr = nativePtr;

    // Runs only after nativePtr is stored, so native code reached from here sees the handle; keep
    // this order.
    x();
  }

  private native void x();
  public native int a(long first, long second);
  public native int a(String name, RequestListener listener);
  public native int a(String name, String label, RequestListener listener);
  public native int a(String name, String label, String key, String value, byte[] extra);
  public native String a(int id);
  public native String a(int id, String defaultValue);
  public native String a(int id, String format, String title, String type, String accountUser, String accountPass, String value, boolean ready);
  public native String a(String key);
  public native void a();
  public native void a(int height, int width);
  public native void a(int id, String key, String value);
  public native void a(int id, String name, String value, int count, boolean flag);
  public native void a(int id, String name, String label, String key, String value, String type, String module, String source, String loader, boolean visible);
  public native void a(int id, String key, boolean value, ReplyListener listener);
  public native void a(CallbackHandler handler, int id);
  public native void a(RegistryLoaderBase registryLoader);
  public native void a(EventSink eventSink);
  public native void a(GlyphRun glyphRun, String string, boolean rtl, boolean ltr);
  public native void a(GlyphRun glyphRun, boolean rtl, boolean ltr);
  public native void a(BridgeCallback callback);
  public native void a(ResultCallback resultCallback);
  public native void a(ContentListener contentListener, int id);
  public native void a(BridgeHandler handler);
  public native void a(TaskRunner taskRunner);
  public native void a(SyncListenerBase syncListener);
  public native void a(String name, int value);
  public native void a(String name, String value1, String value2);
  public native void a(String name, String label, String key, String value);
  public native void a(String store, String key, String value, boolean processed, boolean isFolder, String slot, byte[] data);
  public native void a(String name, boolean flag);
  public native void a(boolean enabled);
  public native void a(byte[] bytes);
  public native int b(String name, String label, RequestListener listener);
  public native String b(int id);
  public native String b(int id, String defaultValue);
  public native void b();
  public native void b(EventSink eventSink);
  public native void b(boolean running);
  public native int c();
  public native int c(String name, String label, RequestListener listener);
  public native String c(int id);
  public native boolean d(int id);
  public native int[] d();
  public native void e();
  public native boolean e(int id);
  public native void f(int id);
  public native int[] f();
  public native String g(int id);
  public native int[] g();
  public native String h(int id);
  public native void h();
  public native String i(int id);
  public native void i();
  public native long j(int id);
  public native boolean j();
  public native String k(int id);
  public native byte[] k();
  public native void l();
  public native void l(int id);
  public native void m();
  public native void m(int id);
  public native void n();
  public native void n(int id);
  public native void o();
  public native void o(int id);
  public native String p();
  public native void p(int id);
  public native String q();
  public native boolean q(int id);
  public native String r();
  public native void r(int id);
  public native long s();
  public native long t();
  public native void u();
  public native void v();
  public native boolean w();

  // The start page's fold state, by name (FoldScroller, FoldTouchLayout); the bridge is
  // AppContext.instance.nativeBridge. Each is a plain Java call of the native named in it.

  /** Clears the fold state, when the start page shows: native a(). */
  public final void resetFolds() {
    a();
  }

  /** Turns the folds on or off: native a(boolean). */
  public final void setFoldsEnabled(boolean enabled) {
    a(enabled);
  }

  /** The fold state to keep across a restart of the view: native k(). */
  public final byte[] saveFolds() {
    return k();
  }

  /** Takes back a fold state that saveFolds gave: native a(byte[]). */
  public final void restoreFolds(byte[] state) {
    a(state);
  }
}
