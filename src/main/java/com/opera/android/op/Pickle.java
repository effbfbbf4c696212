/*
 * Writes typed values into a native pickle. Each Write method passes one value to native code and
 * returns its boolean result, and data returns the buffer's bytes as a Java array. The default
 * constructor makes an owning wrapper, which finalize or delete frees at most once.
 */
package com.opera.android.op;

public class Pickle {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public Pickle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Pickle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public boolean WriteBool(boolean value) {
    return OpJNI.Pickle_WriteBool(swigCPtr, this, value);
  }

  public boolean WriteInt(int value) {
    return OpJNI.Pickle_WriteInt(swigCPtr, this, value);
  }

  /**
   * WriteUInt32 also takes a long, so a Java caller can pass values up to 4294967295 that would
   * not fit in an int.
   */
  public boolean WriteInt64(long i) {
    return OpJNI.Pickle_WriteInt64(swigCPtr, this, i);
  }

  public boolean WriteString(String value) {
    return OpJNI.Pickle_WriteString(swigCPtr, this, value);
  }

  public boolean WriteString16(String value) {
    return OpJNI.Pickle_WriteString16(swigCPtr, this, value);
  }

  public boolean WriteUInt32(long i) {
    return OpJNI.Pickle_WriteUInt32(swigCPtr, this, i);
  }

  public byte[] data() {
    return OpJNI.Pickle_data(swigCPtr, this);
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_Pickle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof Pickle)
      equal = (((Pickle)obj).swigCPtr == this.swigCPtr);
    return equal;
  }

  public int hashCode() {
    return (int)swigCPtr;
  }

  public Pickle() {
    this(OpJNI.new_Pickle(), true);
  }

}
