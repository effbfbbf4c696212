// Stand-in for the app's native engine (libmini.so) behind com.opera.android.op.OpJNI: a
// Robolectric shadow that implements OpJNI's native methods, and nothing else, in Java.
package natives;

import android.content.Context;

import com.opera.android.op.OpJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(OpJNI.class)
public class ShadowOpJNI {
    private static Context appContext;

    @Implementation
    protected static void swig_module_init() {
    }

    /** Keeps the app's context, which the engine's later calls run against. */
    @Implementation
    protected static void Mini_initApplicationContext(Object context, boolean lowPriority) {
        appContext = (Context) context;
    }

    /** Initializes the engine in its data folder: it fails where the folder cannot be had. */
    @Implementation
    protected static boolean Mini_initLibrary(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The stand-in engine writes no crash dumps. */
    @Implementation
    protected static void Mini_initBreakpad(String dumpDir) {
    }
}
