/*
 * Base class for Java callbacks that native code calls as SyncIsReady. The protected constructor
 * allocates a native object and connects it back to this Java instance. The wrapper owns that
 * object until ownership is released, and delete, also run from finalize, frees it only while
 * owned.
 */
package com.opera.android.op;

public abstract class SyncObserver {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public SyncObserver(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SyncObserver obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_SyncObserver(swigCPtr);
      }
      // Zeroing the handle makes later delete or finalize calls do nothing.
      swigCPtr = 0;
    }
  }

  public boolean equals(Object obj) {
    if (obj instanceof SyncObserver) {
      return ((SyncObserver)obj).swigCPtr == this.swigCPtr;
    }
    return false;
  }

  public int hashCode() {
    return (int)this.swigCPtr;
  }

  public void swigReleaseOwnership() {
    // With ownership cleared, delete and finalize only zero the handle; the native side is told of
    // the change too.
    swigCMemOwn = false;
    OpJNI.SyncObserver_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    OpJNI.SyncObserver_change_ownership(this, swigCPtr, true);
  }

  protected void swigDirectorDisconnect() {
    // Ownership is cleared first so the delete that follows zeroes the handle without freeing the
    // native object.
    swigCMemOwn = false;
    delete();
  }

  protected SyncObserver() {
    this(OpJNI.new_SyncObserver(), true);
    OpJNI.SyncObserver_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public abstract void SyncIsReady();

}
