/*
 * Wraps a native time value; new Time() allocates one owned by the wrapper, which delete or
 * finalize frees once. ToJavaTime converts it to a long through OpJNI. Equality and hashing go by
 * the native handle.
 */
package com.opera.android.op;

public class Time {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public Time(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Time obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_Time(swigCPtr);
      }
      // Zeroing the handle keeps a later finalize from freeing the value again.
      swigCPtr = 0;
    }
  }

  public boolean equals(Object obj) {
    if (obj instanceof Time) {
      return ((Time)obj).swigCPtr == this.swigCPtr;
    }
    return false;
  }

  public int hashCode() {
    return (int)this.swigCPtr;
  }

  public Time() {
    this(OpJNI.new_Time(), true);
  }

  public long ToJavaTime() {
    return OpJNI.Time_ToJavaTime(swigCPtr, this);
  }

}
