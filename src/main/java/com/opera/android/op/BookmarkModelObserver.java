/*
 * Java observer of bookmark model events, linked to a native observer object so native code can
 * reach the Java methods a subclass overrides. The no-argument constructor creates and owns the
 * native object, then connects it to this instance; delete, also run from finalize, frees it only
 * while this wrapper owns it. Optional callbacks choose a native entry point by runtime class, and
 * a subclass must implement the abstract ones. swigTakeOwnership and swigReleaseOwnership move
 * ownership while keeping the Java flag and the native record in step.
 */
package com.opera.android.op;

public abstract class BookmarkModelObserver {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  public BookmarkModelObserver(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(BookmarkModelObserver obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Lets garbage collection release an owned native observer if delete was never called.
   */
  protected void finalize() {
    delete();
  }
  
  /**
   * The flag is cleared before the native delete and the pointer zeroed afterwards. So repeated
   * calls, such as delete followed by finalize, free the native object at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_BookmarkModelObserver(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public boolean equals(Object obj)
  {
    boolean equal = false;
    if (obj instanceof BookmarkModelObserver)
      equal = ((BookmarkModelObserver)obj).swigCPtr == this.swigCPtr;
    return equal;
  }
  
  @Override
  public int hashCode()
  {
    // Low 32 bits of the pointer, which stays consistent with the pointer comparison in equals.
    return (int)swigCPtr;
  }
  
  public BookmarkModelObserver() {
    // Creates the native observer and marks it owned before the connect call links it back to this
    // Java object.
    this(OpJNI.new_BookmarkModelObserver(), true);
    OpJNI.BookmarkModelObserver_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
  public void BookmarkModelBeingDeleted(BookmarkModel model) {
    // Picks the native entry point by runtime class; an instance of a subclass calls the
    // SwigExplicit variant.
    if (getClass() == BookmarkModelObserver.class) OpJNI.BookmarkModelObserver_BookmarkModelBeingDeleted(swigCPtr, this, BookmarkModel.getCPtr(model), model); else OpJNI.BookmarkModelObserver_BookmarkModelBeingDeletedSwigExplicitBookmarkModelObserver(swigCPtr, this, BookmarkModel.getCPtr(model), model);
  }
  
  /**
   * Abstract callbacks receive the model plus the affected parent, indices and node, and a
   * subclass must implement each of them.
   */
  public abstract void BookmarkModelLoaded(BookmarkModel model, boolean ids_reassigned);
  public abstract void BookmarkNodeMoved(BookmarkModel model, BookmarkNode oldParent, int oldIndex, BookmarkNode newParent, int newIndex);
  public abstract void BookmarkNodeAdded(BookmarkModel model, BookmarkNode parent, int index);
  public void ExtensiveBookmarkChangesBeginning(BookmarkModel model) {
    if (getClass() == BookmarkModelObserver.class) OpJNI.BookmarkModelObserver_ExtensiveBookmarkChangesBeginning(swigCPtr, this, BookmarkModel.getCPtr(model), model); else OpJNI.BookmarkModelObserver_ExtensiveBookmarkChangesBeginningSwigExplicitBookmarkModelObserver(swigCPtr, this, BookmarkModel.getCPtr(model), model);
  }
  
  public void ExtensiveBookmarkChangesEnded(BookmarkModel model) {
    if (getClass() == BookmarkModelObserver.class) OpJNI.BookmarkModelObserver_ExtensiveBookmarkChangesEnded(swigCPtr, this, BookmarkModel.getCPtr(model), model); else OpJNI.BookmarkModelObserver_ExtensiveBookmarkChangesEndedSwigExplicitBookmarkModelObserver(swigCPtr, this, BookmarkModel.getCPtr(model), model);
  }
  
  public abstract void BookmarkNodeRemoved(BookmarkModel model, BookmarkNode parent, int oldIndex, BookmarkNode node);
  public abstract void BookmarkNodeChanged(BookmarkModel model, BookmarkNode node);
  public abstract void BookmarkNodeChildrenReordered(BookmarkModel model, BookmarkNode node);
  public abstract void BookmarkAllUserNodesRemoved(BookmarkModel model);
  public void OnWillRemoveBookmarks(BookmarkModel model, BookmarkNode parent, int old_index, BookmarkNode node) {
    if (getClass() == BookmarkModelObserver.class) OpJNI.BookmarkModelObserver_OnWillRemoveBookmarks(swigCPtr, this, BookmarkModel.getCPtr(model), model, BookmarkNode.getCPtr(parent), parent, old_index, BookmarkNode.getCPtr(node), node); else OpJNI.BookmarkModelObserver_OnWillRemoveBookmarksSwigExplicitBookmarkModelObserver(swigCPtr, this, BookmarkModel.getCPtr(model), model, BookmarkNode.getCPtr(parent), parent, old_index, BookmarkNode.getCPtr(node), node);
  }
  
  public void GroupedBookmarkChangesBeginning(BookmarkModel model) {
    if (getClass() == BookmarkModelObserver.class) OpJNI.BookmarkModelObserver_GroupedBookmarkChangesBeginning(swigCPtr, this, BookmarkModel.getCPtr(model), model); else OpJNI.BookmarkModelObserver_GroupedBookmarkChangesBeginningSwigExplicitBookmarkModelObserver(swigCPtr, this, BookmarkModel.getCPtr(model), model);
  }
  
  public void GroupedBookmarkChangesEnded(BookmarkModel model) {
    if (getClass() == BookmarkModelObserver.class) OpJNI.BookmarkModelObserver_GroupedBookmarkChangesEnded(swigCPtr, this, BookmarkModel.getCPtr(model), model); else OpJNI.BookmarkModelObserver_GroupedBookmarkChangesEndedSwigExplicitBookmarkModelObserver(swigCPtr, this, BookmarkModel.getCPtr(model), model);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    OpJNI.BookmarkModelObserver_change_ownership(this, swigCPtr, true);
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    OpJNI.BookmarkModelObserver_change_ownership(this, swigCPtr, false);
  }
  
  /**
   * Drops ownership before delete, so delete only zeroes the pointer and does not free the native
   * object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
}
