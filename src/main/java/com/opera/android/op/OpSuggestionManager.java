/*
 * Wraps a native suggestion manager that collects providers, runs a query with an offline flag
 * that reports through a callback, and can cancel that query. Mini hands these out as non-owning
 * wrappers, and delete throws rather than free a manager it owns.
 */
package com.opera.android.op;

public class OpSuggestionManager {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpSuggestionManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpSuggestionManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void AddProvider(SuggestionProvider provider, String provider_type) {
    // getCPtrAndReleaseOwnership is evaluated as an argument, so the Java provider gives up
    // ownership before the native call runs; a null provider throws NullPointerException first.
    OpJNI.OpSuggestionManager_AddProvider(swigCPtr, this, provider.getCPtrAndReleaseOwnership(), provider, provider_type);
  }

  public void Cancel() {
    OpJNI.OpSuggestionManager_Cancel(swigCPtr, this);
  }

  public void Query(String query, boolean is_off_line, OpCallback callback) {
    OpJNI.OpSuggestionManager_Query(swigCPtr, this, query, is_off_line, callback);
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
    if (obj instanceof OpSuggestionManager)
      equal = (((OpSuggestionManager)obj).swigCPtr == this.swigCPtr);
    return equal;
  }

  public int hashCode() {
    return (int)swigCPtr;
  }

}
