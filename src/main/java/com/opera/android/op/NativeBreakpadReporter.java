/*
 * Lets a Java subclass supply the crash dump directory and the upload step for a native reporter
 * object. The no-argument constructor creates the native object as owned by this wrapper, then
 * links the two through director_connect. The ownership methods change the flag and tell native
 * code, so delete frees the native object only while Java owns it.
 */
package com.opera.android.op;

public abstract class NativeBreakpadReporter {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public NativeBreakpadReporter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(NativeBreakpadReporter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public abstract String GetCrashDumpsDirectory();
  public abstract void UploadDumps();

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_NativeBreakpadReporter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public NativeBreakpadReporter() {
    this(OpJNI.new_NativeBreakpadReporter(), true);
    OpJNI.NativeBreakpadReporter_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership first means delete only zeroes the pointer and does not free the native
    // object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    OpJNI.NativeBreakpadReporter_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    OpJNI.NativeBreakpadReporter_change_ownership(this, swigCPtr, true);
  }

}
