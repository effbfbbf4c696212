/*
 * Stand-in for the app's native engine, libmini.so, which cannot be had. It is a real shared
 * object, so the app's own loader finds, extracts and loads it as it would the real one; the
 * engine's native methods are stood in for by the Robolectric shadows in stubs/java/natives.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
