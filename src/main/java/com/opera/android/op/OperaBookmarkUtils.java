/*
 * Static helpers that return three special nodes of a bookmark model: the shared node, the
 * unsorted node and the user root node. Each passes the model's pointer to native code and wraps
 * the result in a non-owning BookmarkNode, or returns null when native code returns 0. An instance
 * only holds a pointer, and delete throws rather than free one it owns.
 */
package com.opera.android.op;

public class OperaBookmarkUtils {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OperaBookmarkUtils(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static BookmarkNode GetSharedNode(BookmarkModel model) {
    long cPtr = OpJNI.OperaBookmarkUtils_GetSharedNode(BookmarkModel.getCPtr(model), model);
    return (cPtr == 0) ? null : new BookmarkNode(cPtr, false);
  }

  public static BookmarkNode GetUnsortedNode(BookmarkModel model) {
    long cPtr = OpJNI.OperaBookmarkUtils_GetUnsortedNode(BookmarkModel.getCPtr(model), model);
    return (cPtr == 0) ? null : new BookmarkNode(cPtr, false);
  }

  public static BookmarkNode GetUserRootNode(BookmarkModel model) {
    long cPtr = OpJNI.OperaBookmarkUtils_GetUserRootNode(BookmarkModel.getCPtr(model), model);
    return (cPtr == 0) ? null : new BookmarkNode(cPtr, false);
  }

  public static long getCPtr(OperaBookmarkUtils obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof OperaBookmarkUtils)
      equal = (((OperaBookmarkUtils)obj).swigCPtr == this.swigCPtr);
    return equal;
  }

  public int hashCode() {
    // Equal pointers give equal hashes, so these wrappers can serve as map keys that follow native
    // identity.
    return (int)swigCPtr;
  }

}
