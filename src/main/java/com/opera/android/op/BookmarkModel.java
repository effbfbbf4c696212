/*
 * Wraps a native bookmark model through a raw pointer and forwards every call to OpJNI with that
 * pointer and the wrapper itself. Nodes come back as new BookmarkNode wrappers that do not own
 * their native memory, or as null when the native side returns 0. Node, observer and URL arguments
 * are passed as their own pointers through getCPtr, so a null argument becomes 0.
 */
package com.opera.android.op;

public class BookmarkModel {
  /**
   * Address of the native model; it stays 0 after a non-owning delete, and later calls then pass
   * 0.
   */
  private long swigCPtr;
  /**
   * True when this wrapper is responsible for the native object.
   */
  protected boolean swigCMemOwn;
  
  public BookmarkModel(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(BookmarkModel obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * An owning wrapper cannot release its native object here. The flag is cleared and the call
   * throws, leaving the pointer set, so a second call just zeroes it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public boolean equals(Object obj)
  {
    boolean equal = false;
    if (obj instanceof BookmarkModel)
      equal = ((BookmarkModel)obj).swigCPtr == this.swigCPtr;
    return equal;
  }
  
  @Override
  public int hashCode()
  {
    // Keeps only the low 32 bits of the pointer, so pointers that equals treats as equal give
    // equal hashes; pointer 0x100000010 hashes to 16.
    return (int)swigCPtr;
  }
  
  public boolean loaded() {
    return OpJNI.BookmarkModel_loaded(swigCPtr, this);
  }
  
  /**
   * Each call builds a fresh wrapper, so compare results with equals, which compares pointers,
   * rather than with ==.
   */
  public BookmarkNode root_node() {
    long cPtr = OpJNI.BookmarkModel_root_node(swigCPtr, this);
    return (cPtr == 0) ? null : new BookmarkNode(cPtr, false);
  }
  
  public BookmarkNode bookmark_bar_node() {
    long cPtr = OpJNI.BookmarkModel_bookmark_bar_node(swigCPtr, this);
    return (cPtr == 0) ? null : new BookmarkNode(cPtr, false);
  }
  
  public BookmarkNode other_node() {
    long cPtr = OpJNI.BookmarkModel_other_node(swigCPtr, this);
    return (cPtr == 0) ? null : new BookmarkNode(cPtr, false);
  }
  
  public BookmarkNode mobile_node() {
    long cPtr = OpJNI.BookmarkModel_mobile_node(swigCPtr, this);
    return (cPtr == 0) ? null : new BookmarkNode(cPtr, false);
  }
  
  public void CommitPendingChanges() {
    OpJNI.BookmarkModel_CommitPendingChanges(swigCPtr, this);
  }
  
  public void AddObserver(BookmarkModelObserver observer) {
    OpJNI.BookmarkModel_AddObserver(swigCPtr, this, BookmarkModelObserver.getCPtr(observer), observer);
  }
  
  public void RemoveObserver(BookmarkModelObserver observer) {
    OpJNI.BookmarkModel_RemoveObserver(swigCPtr, this, BookmarkModelObserver.getCPtr(observer), observer);
  }
  
  /**
   * index is the position among the parent's children; the new folder comes back as a non-owning
   * wrapper, or as null if the native call returns 0.
   */
  public BookmarkNode AddFolder(BookmarkNode parent, int index, String title) {
    long cPtr = OpJNI.BookmarkModel_AddFolder(swigCPtr, this, BookmarkNode.getCPtr(parent), parent, index, title);
    return (cPtr == 0) ? null : new BookmarkNode(cPtr, false);
  }
  
  public BookmarkNode AddURL(BookmarkNode parent, int index, String title, GURL url) {
    long cPtr = OpJNI.BookmarkModel_AddURL(swigCPtr, this, BookmarkNode.getCPtr(parent), parent, index, title, GURL.getCPtr(url), url);
    return (cPtr == 0) ? null : new BookmarkNode(cPtr, false);
  }
  
  public void Move(BookmarkNode node, BookmarkNode new_parent, int index) {
    OpJNI.BookmarkModel_Move(swigCPtr, this, BookmarkNode.getCPtr(node), node, BookmarkNode.getCPtr(new_parent), new_parent, index);
  }
  
  public void SetTitle(BookmarkNode node, String title) {
    OpJNI.BookmarkModel_SetTitle(swigCPtr, this, BookmarkNode.getCPtr(node), node, title);
  }
  
  public void SetURL(BookmarkNode node, GURL url) {
    OpJNI.BookmarkModel_SetURL(swigCPtr, this, BookmarkNode.getCPtr(node), node, GURL.getCPtr(url), url);
  }
  
  public void Remove(BookmarkNode parent, int index) {
    OpJNI.BookmarkModel_Remove(swigCPtr, this, BookmarkNode.getCPtr(parent), parent, index);
  }
}
