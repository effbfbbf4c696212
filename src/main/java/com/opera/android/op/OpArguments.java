/*
 * Java handle on a native arguments object. It holds the native pointer and a flag for whether
 * this wrapper owns it, frees the object through delete (called directly or from finalize), and
 * compares by pointer.
 */
package com.opera.android.op;

/**
 * Arguments handed to an OpCallback; native subclasses (OpSuggestionArguments) carry the values.
 */
public class OpArguments {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpArguments(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpArguments obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Zeroing the pointer makes later calls, including the one from finalize, do nothing. The native
   * memory is freed only when this wrapper owns it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_OpArguments(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof OpArguments)
      equal = (((OpArguments)obj).swigCPtr == this.swigCPtr);
    return equal;
  }

  public int hashCode() {
    return (int)swigCPtr;
  }

  public OpArguments() {
    this(OpJNI.new_OpArguments(), true);
  }

}
