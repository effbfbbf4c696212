/*
 * Wraps a native helper whose one operation, ImportFromCollection, is static and needs no
 * instance. The pointer, ownership, equality and delete members follow the same pattern as the
 * other wrappers.
 */
package com.opera.android.op;

public class FavoritesHelper {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  public FavoritesHelper(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  public static long getCPtr(FavoritesHelper obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  /**
   * Throws when the wrapper is owning, after clearing the flag; otherwise it zeroes the pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
  @Override
  public boolean equals(Object obj)
  {
    boolean equal = false;
    if (obj instanceof FavoritesHelper)
      equal = ((FavoritesHelper)obj).swigCPtr == this.swigCPtr;
    return equal;
  }
  @Override
  public int hashCode()
  {
    return (int)swigCPtr;
  }
  public static void ImportFromCollection() {
    OpJNI.FavoritesHelper_ImportFromCollection();
  }
}
