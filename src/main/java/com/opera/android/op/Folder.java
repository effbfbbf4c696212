/*
 * Wraps a native folder of favorites so Java code can add, look up and count children through
 * OpJNI calls that each pass the stored pointer along with this wrapper. The constructor hands the
 * base class the pointer converted by Folder_SWIGUpcast, while this class keeps the unconverted
 * one, so each level calls native code with a pointer of its own type. Java never frees the
 * folder: delete throws if the ownership flag is set, and otherwise only clears the pointers.
 */
package com.opera.android.op;

public class Folder extends Favorite {
  private long swigCPtr;

  public Folder(long cPtr, boolean cMemoryOwn) {
    super(OpJNI.Folder_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Folder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void Add(int index, Favorite new_fav) {
    OpJNI.Folder_Add__SWIG_1(swigCPtr, this, index, Favorite.getCPtr(new_fav), new_fav);
  }

  public void Add(Favorite new_fav) {
    OpJNI.Folder_Add__SWIG_0(swigCPtr, this, Favorite.getCPtr(new_fav), new_fav);
  }

  public void AddAll(Folder other) {
    OpJNI.Folder_AddAll(swigCPtr, this, getCPtr(other), other);
  }

  public boolean CanTakeMoreChildren() {
    return OpJNI.Folder_CanTakeMoreChildren(swigCPtr, this);
  }

  public Favorite Child(int index) {
    // The child wrapper is created with ownership false, so dropping or deleting it leaves the
    // native child in the folder.
    return Favorite.CreateFromCPtr(OpJNI.Folder_Child(swigCPtr, this, index), false);
  }

  public long IndexOf(long fav_cptr) {
    return OpJNI.Folder_IndexOf__SWIG_1(swigCPtr, this, fav_cptr);
  }

  public long IndexOf(Favorite favorite) {
    return OpJNI.Folder_IndexOf__SWIG_0(swigCPtr, this, Favorite.getCPtr(favorite), favorite);
  }

  public int Size() {
    return OpJNI.Folder_Size(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof Folder)
      equal = (((Folder)obj).swigCPtr == this.swigCPtr);
    return equal;
  }

  public int hashCode() {
    return (int)swigCPtr;
  }

  public Time last_modified() {
    return new Time(OpJNI.Folder_last_modified(swigCPtr, this), false);
  }

}
