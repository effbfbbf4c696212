/*
 * Wraps a native sync service handle reached through OpJNI, and each method passes that handle and
 * this object to a native call. GetInstance builds a wrapper that does not own the native object,
 * so delete only clears the handle. Returned bookmark objects are wrapped as non-owning views, and
 * are null when native returns a zero handle.
 */
package com.opera.android.op;

public class Sync {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public Sync(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to handle 0, which is what native calls receive for a missing argument.
   */
  public static long getCPtr(Sync obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // If the wrapper owns the native object, ownership is dropped and the exception leaves
    // swigCPtr set; a second call then only zeroes the handle.
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public boolean equals(Object obj) {
    if (obj instanceof Sync) {
      return ((Sync)obj).swigCPtr == this.swigCPtr;
    }
    return false;
  }

  public int hashCode() {
    // Keeps the low 32 bits of the handle, so wrappers that are equal by handle hash alike.
    return (int)this.swigCPtr;
  }

  public static Sync GetInstance() {
        long cPtr = OpJNI.Sync_GetInstance();
        // Built with cMemoryOwn false, so delete on this wrapper never reaches the throwing
        // branch.
        return (cPtr == 0) ? null: new Sync(cPtr, false);
  }

  public static void Shutdown() {
    OpJNI.Sync_Shutdown();
  }

  public void AddObserver(SyncObserver observer) {
    OpJNI.Sync_AddObserver(swigCPtr, this, SyncObserver.getCPtr(observer), observer);
  }

  public BookmarkModel GetBookmarkModel() {
        long cPtr = OpJNI.Sync_GetBookmarkModel(swigCPtr, this);
        return (cPtr == 0) ? null: new BookmarkModel(cPtr, false);
  }

  public SuggestionProvider GetBookmarkSuggestionProvider() {
        long cPtr = OpJNI.Sync_GetBookmarkSuggestionProvider(swigCPtr, this);
        return (cPtr == 0) ? null: new SuggestionProvider(cPtr, false);
  }

  public boolean IsReady() {
    return OpJNI.Sync_IsReady(swigCPtr, this);
  }

  public void RemoveObserver(SyncObserver observer) {
    OpJNI.Sync_RemoveObserver(swigCPtr, this, SyncObserver.getCPtr(observer), observer);
  }

}
