/*
 * Wraps a native favorite entry and forwards reads, edits and capability checks to OpJNI.
 * CreateFromCPtr turns a raw pointer into the matching wrapper type, using the static pointer
 * checks before any wrapper exists.
 */
package com.opera.android.op;

public class Favorite {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  public Favorite(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  public static long getCPtr(Favorite obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  /**
   * Owning wrappers throw after clearing the flag; otherwise the pointer is zeroed.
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
  public long id() {
    return OpJNI.Favorite_id(swigCPtr, this);
  }
  /**
   * Returns the parent as a long id rather than a wrapper, the same kind of value HasAncestor
   * takes.
   */
  public long parent() {
    return OpJNI.Favorite_parent(swigCPtr, this);
  }
  public GURL url() {
    return new GURL(OpJNI.Favorite_url(swigCPtr, this), false);
  }
  public String title() {
    return OpJNI.Favorite_title(swigCPtr, this);
  }
  public boolean IsFolder() {
    return OpJNI.Favorite_IsFolder(swigCPtr, this);
  }
  public boolean IsSavedPage() {
    return OpJNI.Favorite_IsSavedPage(swigCPtr, this);
  }
  public void SetTitle(String title) {
    OpJNI.Favorite_SetTitle(swigCPtr, this, title);
  }
  public void SetURL(GURL url) {
    OpJNI.Favorite_SetURL(swigCPtr, this, GURL.getCPtr(url), url);
  }
  public boolean CanTransformToFolder() {
    return OpJNI.Favorite_CanTransformToFolder(swigCPtr, this);
  }
  public boolean CanChangeParent() {
    return OpJNI.Favorite_CanChangeParent(swigCPtr, this);
  }
  public boolean CanChangeTitle() {
    return OpJNI.Favorite_CanChangeTitle(swigCPtr, this);
  }
  public static boolean CPtrIsFolder(long cptr) {
    return OpJNI.Favorite_CPtrIsFolder(cptr);
  }
  public static boolean CPtrIsSavedPage(long cptr) {
    return OpJNI.Favorite_CPtrIsSavedPage(cptr);
  }
  static Favorite CreateFromCPtr(long cptr, boolean own) {
    // Folder is tested before saved page, so a pointer that passes both checks becomes a Folder. A
    // pointer of 0 yields null, and any other pointer yields a plain Favorite.
    return ((cptr == 0) ? null : CPtrIsFolder(cptr) ? new Folder(cptr, own) : CPtrIsSavedPage(cptr) ? new SavedPage(cptr, own) : new Favorite(cptr, own));
  }
  public boolean HasAncestor(long ancestor) {
    return OpJNI.Favorite_HasAncestor(swigCPtr, this, ancestor);
  }
  public String thumbnail_path() {
    return OpJNI.Favorite_thumbnail_path(swigCPtr, this);
  }
  public void Activated() {
    OpJNI.Favorite_Activated(swigCPtr, this);
  }
}
