/*
 * Wraps a native bitmap that Java code can fill from another bitmap object, with or without
 * scaling, and query for size and pixel format. Create returns an owning wrapper, or null if
 * native creation returns 0, and finalize calls delete so an unreleased bitmap is freed during
 * garbage collection.
 */
package com.opera.android.op;

public class NativeBitmap {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public NativeBitmap(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static NativeBitmap Create(Object native_bitmap) {
    long cPtr = OpJNI.NativeBitmap_Create(native_bitmap);
    return (cPtr == 0) ? null : new NativeBitmap(cPtr, true);
  }

  public static long getCPtr(NativeBitmap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public boolean Copy(Object src) {
    return OpJNI.NativeBitmap_Copy(swigCPtr, this, src);
  }

  public void Reset() {
    OpJNI.NativeBitmap_Reset(swigCPtr, this);
  }

  public boolean ScaleAndCopy(Object src) {
    return OpJNI.NativeBitmap_ScaleAndCopy(swigCPtr, this, src);
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The flag is cleared before the native delete and the pointer is zeroed after it, so
      // repeated calls, including the one from finalize, free the native bitmap at most once.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_NativeBitmap(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof NativeBitmap)
      equal = (((NativeBitmap)obj).swigCPtr == this.swigCPtr);
    return equal;
  }

  public int hashCode() {
    return (int)swigCPtr;
  }

  public AndroidBitmapFormat format() {
    return AndroidBitmapFormat.swigToEnum(OpJNI.NativeBitmap_format(swigCPtr, this));
  }

  public int height() {
    return OpJNI.NativeBitmap_height(swigCPtr, this);
  }

  public int width() {
    return OpJNI.NativeBitmap_width(swigCPtr, this);
  }

}
