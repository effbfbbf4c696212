/*
 * Base for suggestion providers written in Java: subclasses implement Query and Cancel for a
 * native provider object. The public constructor creates the native object without Java ownership,
 * registers this object as its Java provider through InitOpSuggestionProvider, and then links the
 * two with director_connect.
 */
package com.opera.android.op;

public abstract class OpSuggestionProvider extends SuggestionProvider {
  private long swigCPtr;

  private OpSuggestionProvider(long cPtr, boolean cMemoryOwn) {
    super(OpJNI.OpSuggestionProvider_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpSuggestionProvider obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public abstract void Cancel();
  public abstract void Query(String query, boolean is_off_line, String provider_type, OpCallback callback);

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_OpSuggestionProvider(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof OpSuggestionProvider)
      equal = (((OpSuggestionProvider)obj).swigCPtr == this.swigCPtr);
    return equal;
  }

  public int hashCode() {
    return (int)swigCPtr;
  }

  public OpSuggestionProvider() {
    // Ownership false means delete at this level only zeroes the pointer unless swigTakeOwnership
    // is called later.
    this(OpJNI.new_OpSuggestionProvider(), false);
    OpJNI.InitOpSuggestionProvider(swigCPtr, this, this);
    OpJNI.OpSuggestionProvider_director_connect(this, swigCPtr, false, true);
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    // Clearing the flag and telling native code keeps both sides in agreement about which one
    // frees the object.
    swigCMemOwn = false;
    OpJNI.OpSuggestionProvider_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    OpJNI.OpSuggestionProvider_change_ownership(this, swigCPtr, true);
  }

}
