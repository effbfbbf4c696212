package com.opera.android.op;

/**
 * A native callable made from an OpCallback: Run hands the arguments to the native side, which
 * runs the callback.
 */
public class OpCallable extends OpCallback {
  private long swigCPtr;

  protected OpCallable(long cPtr, boolean cMemoryOwn) {
    super(OpJNI.OpCallable_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpCallable obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_OpCallable(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public OpCallable(OpCallback callback) {
    this(OpJNI.new_OpCallable(callback), true);
  }

  public void Run(OpArguments args) {
    OpJNI.OpCallable_Run(swigCPtr, this, args);
  }

}
