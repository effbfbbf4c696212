package com.opera.android.op;

/**
 * Native source of suggestions, added to the OpSuggestionManager; OpSuggestionProvider lets Java
 * code be one.
 */
public class SuggestionProvider {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public SuggestionProvider(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SuggestionProvider obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Hands the native object to its new owner (the suggestion manager): this wrapper will not free
   * it.
   */
  public long getCPtrAndReleaseOwnership() {
    swigCMemOwn = false;
    return swigCPtr;
  }

  protected void finalize() {
    delete();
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
    if (obj instanceof SuggestionProvider)
      equal = (((SuggestionProvider)obj).swigCPtr == this.swigCPtr);
    return equal;
  }

  public int hashCode() {
    return (int)swigCPtr;
  }

}
