/*
 * Gathers static entry points that start the native library, pass it the application context, set
 * up crash dumps in a directory and hand out suggestion managers. The getters wrap a returned
 * pointer in a non-owning OpSuggestionManager, or return null when native code returns 0. An
 * instance only holds a pointer, and delete throws if asked to free one it owns.
 */
package com.opera.android.op;

public class Mini {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public Mini(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static OpSuggestionManager GetEmptySuggestionManager() {
    long cPtr = OpJNI.Mini_GetEmptySuggestionManager();
    return (cPtr == 0) ? null : new OpSuggestionManager(cPtr, false);
  }

  public static OpSuggestionManager GetSuggestionManager() {
    long cPtr = OpJNI.Mini_GetSuggestionManager();
    return (cPtr == 0) ? null : new OpSuggestionManager(cPtr, false);
  }

  public static long getCPtr(Mini obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static void initApplicationContext(Object appcontext, boolean low_priority) {
    OpJNI.Mini_initApplicationContext(appcontext, low_priority);
  }

  public static void initBreakpad(String crash_dump_dir) {
    OpJNI.Mini_initBreakpad(crash_dump_dir);
  }

  public static boolean initLibrary(String lib_path) {
    return OpJNI.Mini_initLibrary(lib_path);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof Mini)
      equal = (((Mini)obj).swigCPtr == this.swigCPtr);
    return equal;
  }

  public int hashCode() {
    // Keeps only the low 32 bits of the pointer, so wrappers that are equal under equals always
    // share a hash code.
    return (int)swigCPtr;
  }

}
