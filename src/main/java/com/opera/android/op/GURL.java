/*
 * Wraps a native URL object through OpJNI: the string constructor creates one this wrapper owns,
 * and each query passes the pointer to native code. delete frees it, and finalize calls delete.
 */
package com.opera.android.op;

/**
 * Wrapper of the native URL class: parses a URL string and answers its validity, host and spec.
 */
public class GURL {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public GURL(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GURL obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared and the pointer zeroed, so a later call or finalize frees nothing again.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_GURL(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Equality compares native pointers, so two wrappers of one object are equal.
   */
  public boolean equals(Object obj) {
    if (obj instanceof GURL) {
      return ((GURL)obj).swigCPtr == this.swigCPtr;
    }
    return false;
  }

  public int hashCode() {
    return (int)this.swigCPtr;
  }

  public GURL(String url_string) {
    this(OpJNI.new_GURL(url_string), true);
  }

  public boolean is_empty() {
    return OpJNI.GURL_is_empty(swigCPtr, this);
  }

  public boolean is_valid() {
    return OpJNI.GURL_is_valid(swigCPtr, this);
  }

  public String host() {
    return OpJNI.GURL_host(swigCPtr, this);
  }

  public String spec() {
    return OpJNI.GURL_spec(swigCPtr, this);
  }

}
