package com.opera.android.op;

/**
 * Callback the native side runs with an OpArguments; subclasses implement Run, which native calls
 * reach through the director link.
 */
public abstract class OpCallback {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected OpCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_OpCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof OpCallback)
      equal = (((OpCallback)obj).swigCPtr == this.swigCPtr);
    return equal;
  }

  public int hashCode() {
    return (int)swigCPtr;
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    OpJNI.OpCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    OpJNI.OpCallback_change_ownership(this, swigCPtr, true);
  }

  /**
   * Creates a native callback owned by this wrapper and connects the director, so that native
   * calls to Run reach the subclass.
   */
  public OpCallback() {
    this(OpJNI.new_OpCallback(), true);
    OpJNI.OpCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public abstract void Run(OpArguments args);

}
