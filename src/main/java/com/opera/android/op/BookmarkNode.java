/*
 * Wraps a native bookmark tree node through a raw pointer and forwards each query to OpJNI. Parent
 * and child lookups return new non-owning wrappers, or null for a 0 pointer, so walking the tree
 * never takes ownership. equals compares pointers, so two wrappers of one node match.
 */
package com.opera.android.op;

public class BookmarkNode {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  public BookmarkNode(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(BookmarkNode obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Owning wrappers throw here after clearing the flag; non-owning ones just zero the pointer.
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
    if (obj instanceof BookmarkNode)
      equal = ((BookmarkNode)obj).swigCPtr == this.swigCPtr;
    return equal;
  }
  
  @Override
  public int hashCode()
  {
    return (int)swigCPtr;
  }
  
  public BookmarkNode GetChild(int index) {
    long cPtr = OpJNI.BookmarkNode_GetChild(swigCPtr, this, index);
    // Null when the native side returns 0 for the given index.
    return (cPtr == 0) ? null : new BookmarkNode(cPtr, false);
  }
  
  public int child_count() {
    return OpJNI.BookmarkNode_child_count(swigCPtr, this);
  }
  
  public BookmarkNode parent() {
    long cPtr = OpJNI.BookmarkNode_parent(swigCPtr, this);
    return (cPtr == 0) ? null : new BookmarkNode(cPtr, false);
  }
  
  public boolean empty() {
    return OpJNI.BookmarkNode_empty(swigCPtr, this);
  }
  
  public long id() {
    return OpJNI.BookmarkNode_id(swigCPtr, this);
  }
  
  public GURL url() {
    // The URL is wrapped without a zero check and without ownership, unlike the node getters.
    return new GURL(OpJNI.BookmarkNode_url(swigCPtr, this), false);
  }
  
  public boolean is_folder() {
    return OpJNI.BookmarkNode_is_folder(swigCPtr, this);
  }
  
  public boolean is_url() {
    return OpJNI.BookmarkNode_is_url(swigCPtr, this);
  }
  
  public boolean is_root() {
    return OpJNI.BookmarkNode_is_root(swigCPtr, this);
  }
  
  public Time date_folder_modified() {
    return new Time(OpJNI.BookmarkNode_date_folder_modified(swigCPtr, this), false);
  }
  
  public int GetIndexOf(BookmarkNode node) {
    // A null node is passed as pointer 0.
    return OpJNI.BookmarkNode_GetIndexOf(swigCPtr, this, BookmarkNode.getCPtr(node), node);
  }
  
  public String GetTitle() {
    return OpJNI.BookmarkNode_GetTitle(swigCPtr, this);
  }
  
  public int GetTotalNodeCount() {
    return OpJNI.BookmarkNode_GetTotalNodeCount(swigCPtr, this);
  }
  
  public boolean HasAncestor(BookmarkNode ancestor) {
    return OpJNI.BookmarkNode_HasAncestor(swigCPtr, this, BookmarkNode.getCPtr(ancestor), ancestor);
  }
}
