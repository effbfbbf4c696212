/*
 * Wraps the native favorites store, reached through the static instance method, which returns a
 * non-owning wrapper or null. Folders, favorites and saved pages are created and looked up through
 * it. GetFavorite and CreateFavorite go through Favorite.CreateFromCPtr, so their results may be a
 * Folder or SavedPage, while the fixed roots come back as Folder wrappers. The Set methods pass
 * titles, directories, sizes and the feeds switch to the native store, and IsReady and IsLoaded
 * report its state.
 */
package com.opera.android.op;

public class Favorites {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  public Favorites(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  public static long getCPtr(Favorites obj) {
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
  @Override
  public boolean equals(Object obj)
  {
    boolean equal = false;
    if (obj instanceof Favorites)
      equal = ((Favorites)obj).swigCPtr == this.swigCPtr;
    return equal;
  }
  @Override
  public int hashCode()
  {
    return (int)swigCPtr;
  }
  public void Flush() {
    OpJNI.Favorites_Flush(swigCPtr, this);
  }
  /**
   * Each call wraps the pointer anew, and the wrapper never owns the store, so delete only zeroes
   * its own pointer.
   */
  public static Favorites instance() {
    long cPtr = OpJNI.Favorites_instance();
    return (cPtr == 0) ? null : new Favorites(cPtr, false);
  }
  public void AddObserver(FavoritesObserver observer) {
    OpJNI.Favorites_AddObserver(swigCPtr, this, FavoritesObserver.getCPtr(observer), observer);
  }
  public void Remove(long id) {
    OpJNI.Favorites_Remove(swigCPtr, this, id);
  }
  public Folder CreateFolder(int index, String title) {
    // The two overloads call separate native functions; this one takes no internal id. A 0 result
    // yields null.
    long cPtr = OpJNI.Favorites_CreateFolder__SWIG_0(swigCPtr, this, index, title);
    return (cPtr == 0) ? null : new Folder(cPtr, false);
  }
  public Folder CreateFolder(int index, String title, int internal_id) {
    long cPtr = OpJNI.Favorites_CreateFolder__SWIG_1(swigCPtr, this, index, title, internal_id);
    return (cPtr == 0) ? null : new Folder(cPtr, false);
  }
  public Favorite CreateFavorite(Folder parent, int index, String title, GURL url) {
    // A null parent is passed as pointer 0; the result is typed by CreateFromCPtr and may be null.
    return Favorite.CreateFromCPtr(OpJNI.Favorites_CreateFavorite(swigCPtr, this, Folder.getCPtr(parent), parent, index, title, GURL.getCPtr(url), url), false);
  }
  public SavedPage CreateSavedPage(String title, GURL original_url, String path) {
    long cPtr = OpJNI.Favorites_CreateSavedPage(swigCPtr, this, title, GURL.getCPtr(original_url), original_url, path);
    return (cPtr == 0) ? null : new SavedPage(cPtr, false);
  }
  public void ImportFromBream() {
    OpJNI.Favorites_ImportFromBream(swigCPtr, this);
  }
  public SuggestionProvider CreateFavoriteSuggestionProvider() {
    long cPtr = OpJNI.Favorites_CreateFavoriteSuggestionProvider(swigCPtr, this);
    // The only factory here whose wrapper is marked as owning, so the caller holds the native
    // provider.
    return (cPtr == 0) ? null : new SuggestionProvider(cPtr, true);
  }
  public Folder local_root() {
    long cPtr = OpJNI.Favorites_local_root(swigCPtr, this);
    return (cPtr == 0) ? null : new Folder(cPtr, false);
  }
  public Folder devices_root() {
    long cPtr = OpJNI.Favorites_devices_root(swigCPtr, this);
    return (cPtr == 0) ? null : new Folder(cPtr, false);
  }
  public Folder bookmarks_folder() {
    long cPtr = OpJNI.Favorites_bookmarks_folder(swigCPtr, this);
    return (cPtr == 0) ? null : new Folder(cPtr, false);
  }
  public Folder saved_pages() {
    long cPtr = OpJNI.Favorites_saved_pages(swigCPtr, this);
    return (cPtr == 0) ? null : new Folder(cPtr, false);
  }
  public Folder feeds() {
    long cPtr = OpJNI.Favorites_feeds(swigCPtr, this);
    return (cPtr == 0) ? null : new Folder(cPtr, false);
  }
  public boolean IsReady() {
    return OpJNI.Favorites_IsReady(swigCPtr, this);
  }
  public boolean IsLocal(long id) {
    return OpJNI.Favorites_IsLocal(swigCPtr, this, id);
  }
  public boolean IsLoaded() {
    return OpJNI.Favorites_IsLoaded(swigCPtr, this);
  }
  public Favorite GetFavorite(long id) {
    // An id with no native favorite gives pointer 0 and therefore null.
    return Favorite.CreateFromCPtr(OpJNI.Favorites_GetFavorite(swigCPtr, this, id), false);
  }
  /**
   * Width and height are passed through unchanged.
   */
  public void SetRequestGraphicsSizes(int width, int height) {
    OpJNI.Favorites_SetRequestGraphicsSizes(swigCPtr, this, width, height);
  }
  public void SetFeedsTitle(String title) {
    OpJNI.Favorites_SetFeedsTitle(swigCPtr, this, title);
  }
  public void SetBookmarksFolderTitle(String title) {
    OpJNI.Favorites_SetBookmarksFolderTitle(swigCPtr, this, title);
  }
  public void SetSavedPagesTitle(String title) {
    OpJNI.Favorites_SetSavedPagesTitle(swigCPtr, this, title);
  }
  public void SetBaseDirectory(String path) {
    OpJNI.Favorites_SetBaseDirectory(swigCPtr, this, path);
  }
  public void SetSavedPageDirectory(String path) {
    OpJNI.Favorites_SetSavedPageDirectory(swigCPtr, this, path);
  }
  public void SetFeedsEnabled(boolean enabled) {
    OpJNI.Favorites_SetFeedsEnabled(swigCPtr, this, enabled);
  }
}
