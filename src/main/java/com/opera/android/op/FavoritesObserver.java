package com.opera.android.op;

/**
 * Director class for speed dial changes: subclasses implement the callbacks, and native code
 * invokes them once the constructor has connected this object.
 */
public abstract class FavoritesObserver {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public FavoritesObserver(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FavoritesObserver obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_FavoritesObserver(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean equals(Object obj) {
    if (obj instanceof FavoritesObserver) {
      return ((FavoritesObserver)obj).swigCPtr == this.swigCPtr;
    }
    return false;
  }

  public int hashCode() {
    return (int)this.swigCPtr;
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    OpJNI.FavoritesObserver_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    OpJNI.FavoritesObserver_change_ownership(this, swigCPtr, true);
  }

  /**
   * Creates a native observer owned by this wrapper, then connects the director so native calls
   * reach the overrides in the subclass.
   */
  protected FavoritesObserver() {
    this(OpJNI.new_FavoritesObserver(), true);
    OpJNI.FavoritesObserver_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public abstract void OnAdded(long id, long parent, int index);

  public abstract void OnRemoved(long id, long parent, int index, boolean moved);

  public abstract void OnMoved(long id, long old_parent, int old_index, long new_parent, int new_index);

  public abstract void OnChanged(long id, long parent, long mask);

  public abstract void OnReady();

  public abstract void OnLoaded();

  /**
   * Bits of the change mask that OnChanged receives.
   */
  public enum OnChangedMask {
    TITLE_CHANGED(1 << 0),
    URL_CHANGED(1 << 1),
    THUMBNAIL_CHANGED(1 << 2);

    public final int swigValue() {
      return swigValue;
    }

    public static OnChangedMask swigToEnum(int swigValue) {
      for (OnChangedMask swigEnum : OnChangedMask.values())
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + OnChangedMask.class + " with value " + swigValue);
    }

    private OnChangedMask(int swigValue) {
      this.swigValue = swigValue;
    }

    private final int swigValue;
  }

}
