/*
 * Holds a native byte buffer built from a Java byte array; GetBytes writes its contents into an
 * array the caller passes in, and size reports its length. The byte-array constructor makes the
 * wrapper the owner, so delete or finalize frees the buffer, and zeroing the pointer turns later
 * calls into no-ops.
 */
package com.opera.android.op;

public class NativeData {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public NativeData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public NativeData(byte[] bytes) {
    this(OpJNI.new_NativeData(bytes), true);
  }

  public static long getCPtr(NativeData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void GetBytes(byte[] out_Byte) {
    OpJNI.NativeData_GetBytes(swigCPtr, this, out_Byte);
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_NativeData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof NativeData)
      equal = (((NativeData)obj).swigCPtr == this.swigCPtr);
    return equal;
  }

  public int hashCode() {
    return (int)swigCPtr;
  }

  public long size() {
    return OpJNI.NativeData_size(swigCPtr, this);
  }

}
