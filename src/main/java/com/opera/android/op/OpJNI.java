/*
 * Declares the JNI entry points that Java wrapper classes use to reach a native library:
 * bookmarks, favorites, URLs, bitmaps, pickles, suggestions, sync, crash reporting and LZMA
 * decompression. Outgoing calls pass native addresses as longs, usually each followed by its Java
 * wrapper, and get addresses back as longs. Incoming calls from native code arrive at the static
 * SwigDirector_ methods. These methods forward to the Java object they are given, and some first
 * wrap the raw addresses. The static initializer registers those callbacks, so the native library
 * must already be loaded when this class is first initialized.
 */
package com.opera.android.op;

/**
 * Has no fields. All state lives on the native side, behind the addresses passed in and out.
 */
public class OpJNI {



    static {
        // Runs once, when the class is initialized and before any other member can be used. It
        // registers the SwigDirector_ methods with native code, so that C++ virtual calls on
        // director objects can be routed back to Java. If the library holding swig_module_init is
        // not loaded yet, this throws UnsatisfiedLinkError and the class fails to initialize.
        OpJNI.swig_module_init();
    }

    /**
     * Most bindings below follow one pattern. A long holds the address of a native object, and it
     * is followed by that object's Java wrapper, which keeps the wrapper reachable while the call
     * runs. Here the second long has no paired wrapper, so it is a plain value. The returned long
     * is an address that the caller must wrap before using it.
     */
    public final static native long GetBookmarkNodeByID(long jarg1, BookmarkModel jarg1_, long jarg2);
    /**
     * This lookup and the next two take only the model and return the address of a node.
     */
    public final static native long OperaBookmarkUtils_GetSharedNode(long jarg1, BookmarkModel jarg1_);
    public final static native long OperaBookmarkUtils_GetUnsortedNode(long jarg1, BookmarkModel jarg1_);
    public final static native long OperaBookmarkUtils_GetUserRootNode(long jarg1, BookmarkModel jarg1_);
    /**
     * Takes a parent node, an int position and a String title, and returns the address of the new
     * folder node.
     */
    public final static native long BookmarkModel_AddFolder(long jarg1, BookmarkModel jarg1_, long jarg2, BookmarkNode jarg2_, int jarg3, String jarg4);
    /**
     * Like AddFolder, but also takes a GURL. Its address and wrapper are passed together, so the
     * GURL must still be alive when this is called.
     */
    public final static native long BookmarkModel_AddURL(long jarg1, BookmarkModel jarg1_, long jarg2, BookmarkNode jarg2_, int jarg3, String jarg4, long jarg5, GURL jarg5_);
    /**
     * Names what to remove by a node plus an int position, not by the address of the removed
     * child.
     */
    public final static native void BookmarkModel_Remove(long jarg1, BookmarkModel jarg1_, long jarg2, BookmarkNode jarg2_, int jarg3);
    /**
     * Takes two nodes and an int. The node passed third, with the int, gives the destination.
     */
    public final static native void BookmarkModel_Move(long jarg1, BookmarkModel jarg1_, long jarg2, BookmarkNode jarg2_, long jarg3, BookmarkNode jarg3_, int jarg4);
    public final static native void BookmarkModel_SetTitle(long jarg1, BookmarkModel jarg1_, long jarg2, BookmarkNode jarg2_, String jarg3);
    public final static native void BookmarkModel_SetURL(long jarg1, BookmarkModel jarg1_, long jarg2, BookmarkNode jarg2_, long jarg3, GURL jarg3_);
    /**
     * Takes only the model, so it acts on whatever changes the model has pending, not on any
     * single node.
     */
    public final static native void BookmarkModel_CommitPendingChanges(long jarg1, BookmarkModel jarg1_);
    /**
     * Returns the address of one of the model's permanent nodes, as do the next three bindings.
     * Each call returns a bare address, not a wrapper.
     */
    public final static native long BookmarkModel_root_node(long jarg1, BookmarkModel jarg1_);
    public final static native long BookmarkModel_bookmark_bar_node(long jarg1, BookmarkModel jarg1_);
    public final static native long BookmarkModel_other_node(long jarg1, BookmarkModel jarg1_);
    public final static native long BookmarkModel_mobile_node(long jarg1, BookmarkModel jarg1_);
    /**
     * The observer passed here must be a connected director, so that native notifications reach
     * the SwigDirector_BookmarkModelObserver_ methods below. RemoveObserver undoes this
     * registration.
     */
    public final static native void BookmarkModel_AddObserver(long jarg1, BookmarkModel jarg1_, long jarg2, BookmarkModelObserver jarg2_);
    public final static native void BookmarkModel_RemoveObserver(long jarg1, BookmarkModel jarg1_, long jarg2, BookmarkModelObserver jarg2_);
    public final static native boolean BookmarkModel_loaded(long jarg1, BookmarkModel jarg1_);
    public final static native boolean BookmarkNode_is_folder(long jarg1, BookmarkNode jarg1_);
    public final static native boolean BookmarkNode_is_url(long jarg1, BookmarkNode jarg1_);
    public final static native boolean BookmarkNode_is_root(long jarg1, BookmarkNode jarg1_);
    /**
     * Returns the address of the node's GURL, not a String. Use GURL_spec on it to get text.
     */
    public final static native long BookmarkNode_url(long jarg1, BookmarkNode jarg1_);
    public final static native String BookmarkNode_GetTitle(long jarg1, BookmarkNode jarg1_);
    public final static native long BookmarkNode_date_folder_modified(long jarg1, BookmarkNode jarg1_);
    public final static native long BookmarkNode_id(long jarg1, BookmarkNode jarg1_);
    public final static native boolean BookmarkNode_HasAncestor(long jarg1, BookmarkNode jarg1_, long jarg2, BookmarkNode jarg2_);
    /**
     * GetTotalNodeCount and child_count both return int. Valid GetChild positions run from 0 to
     * child_count minus 1.
     */
    public final static native int BookmarkNode_GetTotalNodeCount(long jarg1, BookmarkNode jarg1_);
    public final static native int BookmarkNode_child_count(long jarg1, BookmarkNode jarg1_);
    public final static native boolean BookmarkNode_empty(long jarg1, BookmarkNode jarg1_);
    public final static native long BookmarkNode_GetChild(long jarg1, BookmarkNode jarg1_, int jarg2);
    /**
     * Returns the int position of the second node within the first one's children.
     */
    public final static native int BookmarkNode_GetIndexOf(long jarg1, BookmarkNode jarg1_, long jarg2, BookmarkNode jarg2_);
    public final static native long BookmarkNode_parent(long jarg1, BookmarkNode jarg1_);
    /**
     * Each new_ binding returns an address that the caller owns. It must be passed exactly once to
     * the matching delete_, and never used after that.
     */
    public final static native void delete_BookmarkModelObserver(long jarg1);
    public final static native long new_BookmarkModelObserver();
    public final static native void delete_GURL(long jarg1);
    /**
     * Builds a native GURL from a Java String. The result is an owned address that must be
     * released through delete_GURL.
     */
    public final static native long new_GURL(String jarg1);
    /**
     * is_empty and is_valid are separate checks. Use is_valid before relying on host or spec.
     */
    public final static native boolean GURL_is_empty(long jarg1, GURL jarg1_);
    public final static native boolean GURL_is_valid(long jarg1, GURL jarg1_);
    public final static native String GURL_host(long jarg1, GURL jarg1_);
    public final static native String GURL_spec(long jarg1, GURL jarg1_);
    public final static native long new_Time();
    /**
     * Converts a native Time to a Java long. A Time obtained from new_Time must still be freed
     * with delete_Time.
     */
    public final static native long Time_ToJavaTime(long jarg1, Time jarg1_);
    public final static native void delete_Time(long jarg1);
    /**
     * Switches whether native code holds the Java observer by a strong or a weak reference. This
     * is used when ownership of the native object moves between Java and C++.
     */
    public final static native void BookmarkModelObserver_change_ownership(BookmarkModelObserver jarg1, long jarg2, boolean jarg3);
    /**
     * Binds a Java subclass instance to its native director, so that virtual calls made in C++
     * reach the overriding Java methods. The booleans carry memory ownership and the choice of
     * weak reference.
     */
    public final static native void BookmarkModelObserver_director_connect(BookmarkModelObserver jarg1, long jarg2, boolean jarg3, boolean jarg4);
    /**
     * Each notification has two bindings. The plain one dispatches virtually and can reach a Java
     * override. The SwigExplicit one calls the base C++ implementation directly, which lets an
     * unoverridden method run without looping back into Java.
     */
    public final static native void BookmarkModelObserver_BookmarkModelBeingDeleted(long jarg1, BookmarkModelObserver jarg1_, long jarg2, BookmarkModel jarg2_);
    public final static native void BookmarkModelObserver_BookmarkModelBeingDeletedSwigExplicitBookmarkModelObserver(long jarg1, BookmarkModelObserver jarg1_, long jarg2, BookmarkModel jarg2_);
    public final static native void BookmarkModelObserver_ExtensiveBookmarkChangesBeginning(long jarg1, BookmarkModelObserver jarg1_, long jarg2, BookmarkModel jarg2_);
    public final static native void BookmarkModelObserver_ExtensiveBookmarkChangesBeginningSwigExplicitBookmarkModelObserver(long jarg1, BookmarkModelObserver jarg1_, long jarg2, BookmarkModel jarg2_);
    public final static native void BookmarkModelObserver_ExtensiveBookmarkChangesEnded(long jarg1, BookmarkModelObserver jarg1_, long jarg2, BookmarkModel jarg2_);
    public final static native void BookmarkModelObserver_ExtensiveBookmarkChangesEndedSwigExplicitBookmarkModelObserver(long jarg1, BookmarkModelObserver jarg1_, long jarg2, BookmarkModel jarg2_);
    public final static native void BookmarkModelObserver_GroupedBookmarkChangesBeginning(long jarg1, BookmarkModelObserver jarg1_, long jarg2, BookmarkModel jarg2_);
    public final static native void BookmarkModelObserver_GroupedBookmarkChangesBeginningSwigExplicitBookmarkModelObserver(long jarg1, BookmarkModelObserver jarg1_, long jarg2, BookmarkModel jarg2_);
    public final static native void BookmarkModelObserver_GroupedBookmarkChangesEnded(long jarg1, BookmarkModelObserver jarg1_, long jarg2, BookmarkModel jarg2_);
    public final static native void BookmarkModelObserver_GroupedBookmarkChangesEndedSwigExplicitBookmarkModelObserver(long jarg1, BookmarkModelObserver jarg1_, long jarg2, BookmarkModel jarg2_);
    /**
     * Passes a model, a node, an int and a second node, each node with its own wrapper.
     */
    public final static native void BookmarkModelObserver_OnWillRemoveBookmarks(long jarg1, BookmarkModelObserver jarg1_, long jarg2, BookmarkModel jarg2_, long jarg3, BookmarkNode jarg3_, int jarg4, long jarg5, BookmarkNode jarg5_);
    public final static native void BookmarkModelObserver_OnWillRemoveBookmarksSwigExplicitBookmarkModelObserver(long jarg1, BookmarkModelObserver jarg1_, long jarg2, BookmarkModel jarg2_, long jarg3, BookmarkNode jarg3_, int jarg4, long jarg5, BookmarkNode jarg5_);
  /**
   * Called from native code. The long is the model's address. It becomes a new non-owning
   * BookmarkModel, or null when it is 0, so observers must accept a null model. A fresh wrapper is
   * built on every call, so wrappers from separate callbacks are never == to each other. Compare
   * native addresses instead.
   */
  public static void SwigDirector_BookmarkModelObserver_BookmarkAllUserNodesRemoved(BookmarkModelObserver self, long jarg1) {
    self.BookmarkAllUserNodesRemoved((jarg1 == 0) ? null : new BookmarkModel(jarg1, false));
  }
  public static void SwigDirector_BookmarkModelObserver_BookmarkModelBeingDeleted(BookmarkModelObserver self, long jarg1) {
    self.BookmarkModelBeingDeleted((jarg1 == 0) ? null : new BookmarkModel(jarg1, false));
  }
  public static void SwigDirector_BookmarkModelObserver_BookmarkModelLoaded(BookmarkModelObserver self, long jarg1, boolean jarg2) {
    // The boolean is passed through unchanged. Only the address is converted.
    self.BookmarkModelLoaded((jarg1 == 0) ? null : new BookmarkModel(jarg1, false), jarg2);
  }
  public static void SwigDirector_BookmarkModelObserver_BookmarkNodeAdded(BookmarkModelObserver self, long jarg1, long jarg2, int jarg3) {
    // The model and the node are null-mapped independently. For example, jarg1=5 and jarg2=0 gives
    // a wrapped model, a null node and the int unchanged.
    self.BookmarkNodeAdded((jarg1 == 0) ? null : new BookmarkModel(jarg1, false), (jarg2 == 0) ? null : new BookmarkNode(jarg2, false), jarg3);
  }
  public static void SwigDirector_BookmarkModelObserver_BookmarkNodeChanged(BookmarkModelObserver self, long jarg1, long jarg2) {
    self.BookmarkNodeChanged((jarg1 == 0) ? null : new BookmarkModel(jarg1, false), (jarg2 == 0) ? null : new BookmarkNode(jarg2, false));
  }
  public static void SwigDirector_BookmarkModelObserver_BookmarkNodeChildrenReordered(BookmarkModelObserver self, long jarg1, long jarg2) {
    self.BookmarkNodeChildrenReordered((jarg1 == 0) ? null : new BookmarkModel(jarg1, false), (jarg2 == 0) ? null : new BookmarkNode(jarg2, false));
  }
  public static void SwigDirector_BookmarkModelObserver_BookmarkNodeMoved(BookmarkModelObserver self, long jarg1, long jarg2, int jarg3, long jarg4, int jarg5) {
    // Carries two node/int pairs. Each node address is checked for 0 separately: jarg2=0 with a
    // nonzero jarg4 yields null for the first node and a wrapper for the second.
    self.BookmarkNodeMoved((jarg1 == 0) ? null : new BookmarkModel(jarg1, false), (jarg2 == 0) ? null : new BookmarkNode(jarg2, false), jarg3, (jarg4 == 0) ? null : new BookmarkNode(jarg4, false), jarg5);
  }
  public static void SwigDirector_BookmarkModelObserver_BookmarkNodeRemoved(BookmarkModelObserver self, long jarg1, long jarg2, int jarg3, long jarg4) {
    // Carries the same shape as OnWillRemoveBookmarks further down: a model, a node, an int and a
    // node, with each address mapped to null when 0.
    self.BookmarkNodeRemoved((jarg1 == 0) ? null : new BookmarkModel(jarg1, false), (jarg2 == 0) ? null : new BookmarkNode(jarg2, false), jarg3, (jarg4 == 0) ? null : new BookmarkNode(jarg4, false));
  }
  public static void SwigDirector_BookmarkModelObserver_ExtensiveBookmarkChangesBeginning(BookmarkModelObserver self, long jarg1) {
    self.ExtensiveBookmarkChangesBeginning((jarg1 == 0) ? null : new BookmarkModel(jarg1, false));
  }
  public static void SwigDirector_BookmarkModelObserver_ExtensiveBookmarkChangesEnded(BookmarkModelObserver self, long jarg1) {
    self.ExtensiveBookmarkChangesEnded((jarg1 == 0) ? null : new BookmarkModel(jarg1, false));
  }
  public static void SwigDirector_BookmarkModelObserver_GroupedBookmarkChangesBeginning(BookmarkModelObserver self, long jarg1) {
    self.GroupedBookmarkChangesBeginning((jarg1 == 0) ? null : new BookmarkModel(jarg1, false));
  }
  public static void SwigDirector_BookmarkModelObserver_GroupedBookmarkChangesEnded(BookmarkModelObserver self, long jarg1) {
    self.GroupedBookmarkChangesEnded((jarg1 == 0) ? null : new BookmarkModel(jarg1, false));
  }
  public static void SwigDirector_BookmarkModelObserver_OnWillRemoveBookmarks(BookmarkModelObserver self, long jarg1, long jarg2, int jarg3, long jarg4) {
    // Each address gets its own non-owning wrapper. Retaining those wrappers after the callback
    // returns leaves them pointing at objects whose lifetime the native side controls.
    self.OnWillRemoveBookmarks((jarg1 == 0) ? null : new BookmarkModel(jarg1, false), (jarg2 == 0) ? null : new BookmarkNode(jarg2, false), jarg3, (jarg4 == 0) ? null : new BookmarkNode(jarg4, false));
  }
    public final static native void delete_NativeData(long jarg1);
    /**
     * Builds native data from a Java byte array. GetBytes writes into a caller-supplied array, and
     * size reports the native length, which the caller can use to size that array.
     */
    public final static native long new_NativeData(final byte[] jarg1);
    public final static native void NativeData_GetBytes(long jarg1, NativeData jarg1_, final byte[] jarg2);
    public final static native long NativeData_size(long jarg1, NativeData jarg1_);
    public final static native void delete_OpArguments(long jarg1);
    public final static native long new_OpArguments();
    public final static native void delete_OpCallback(long jarg1);
    public final static native long new_OpCallback();
    /**
     * Passes OpArguments as a Java object rather than as an address. The native side receives the
     * object reference itself.
     */
    public final static native void OpCallable_Run(long jarg1, OpCallable jarg1_, OpArguments jarg2);
    /**
     * Turns the address of a derived object into the address of its base part, which can differ
     * under multiple inheritance. A base-class wrapper must be built from this result, never from
     * the raw derived address.
     */
    public final static native long OpCallable_SWIGUpcast(long jarg1);
    public final static native void delete_OpCallable(long jarg1);
    /**
     * Takes the Java OpCallback object itself. This links the native callable to a Java
     * implementation that SwigDirector_OpCallback_Run below reaches.
     */
    public final static native long new_OpCallable(OpCallback jarg1);
    public final static native void OpCallback_change_ownership(OpCallback jarg1, long jarg2, boolean jarg3);
    public final static native void OpCallback_director_connect(OpCallback jarg1, long jarg2, boolean jarg3, boolean jarg4);
  /**
   * Forwards the Java arguments object unchanged. No address conversion happens here.
   */
  public static void SwigDirector_OpCallback_Run(OpCallback self, OpArguments args) {
    self.Run(args);
  }
    public final static native void delete_NativeBitmap(long jarg1);
    /**
     * Takes an untyped Java object and returns a bitmap address. Copy and ScaleAndCopy report
     * through their boolean result whether they succeeded.
     */
    public final static native long NativeBitmap_Create(Object jarg1);
    public final static native boolean NativeBitmap_Copy(long jarg1, NativeBitmap jarg1_, Object jarg2);
    public final static native boolean NativeBitmap_ScaleAndCopy(long jarg1, NativeBitmap jarg1_, Object jarg2);
    public final static native void NativeBitmap_Reset(long jarg1, NativeBitmap jarg1_);
    public final static native int NativeBitmap_width(long jarg1, NativeBitmap jarg1_);
    public final static native int NativeBitmap_height(long jarg1, NativeBitmap jarg1_);
    public final static native int NativeBitmap_format(long jarg1, NativeBitmap jarg1_);
    /**
     * Returns a long id, and the next two return longs for the parent and URL. A caller has to
     * know which of these are addresses before wrapping them.
     */
    public final static native long Favorite_id(long jarg1, Favorite jarg1_);
    public final static native long Favorite_parent(long jarg1, Favorite jarg1_);
    public final static native long Favorite_url(long jarg1, Favorite jarg1_);
    public final static native String Favorite_title(long jarg1, Favorite jarg1_);
    public final static native String Favorite_thumbnail_path(long jarg1, Favorite jarg1_);
    public final static native void Favorite_SetTitle(long jarg1, Favorite jarg1_, String jarg2);
    public final static native void Favorite_SetURL(long jarg1, Favorite jarg1_, long jarg2, GURL jarg2_);
    public final static native boolean Favorite_CanChangeTitle(long jarg1, Favorite jarg1_);
    public final static native boolean Favorite_CanChangeParent(long jarg1, Favorite jarg1_);
    public final static native boolean Favorite_CanTransformToFolder(long jarg1, Favorite jarg1_);
    /**
     * The ancestor is passed as a bare long with no paired wrapper.
     */
    public final static native boolean Favorite_HasAncestor(long jarg1, Favorite jarg1_, long jarg2);
    public final static native void Favorite_Activated(long jarg1, Favorite jarg1_);
    public final static native boolean Favorite_IsFolder(long jarg1, Favorite jarg1_);
    public final static native boolean Favorite_IsSavedPage(long jarg1, Favorite jarg1_);
    /**
     * Takes only the address, with no wrapper. The IsFolder or IsSavedPage answer is therefore
     * available before any Java wrapper for that object exists.
     */
    public final static native boolean Favorite_CPtrIsFolder(long jarg1);
    public final static native boolean Favorite_CPtrIsSavedPage(long jarg1);
    public final static native void Folder_AddAll(long jarg1, Folder jarg1_, long jarg2, Folder jarg2_);
    /**
     * Two overloads of the native Add, told apart by their suffix. The __SWIG_1 form also takes an
     * int position.
     */
    public final static native void Folder_Add__SWIG_0(long jarg1, Folder jarg1_, long jarg2, Favorite jarg2_);
    public final static native void Folder_Add__SWIG_1(long jarg1, Folder jarg1_, int jarg2, long jarg3, Favorite jarg3_);
    public final static native long Folder_Child(long jarg1, Folder jarg1_, int jarg2);
    /**
     * Two overloads: this one takes a Favorite with its wrapper, and __SWIG_1 takes a bare long.
     */
    public final static native long Folder_IndexOf__SWIG_0(long jarg1, Folder jarg1_, long jarg2, Favorite jarg2_);
    public final static native long Folder_last_modified(long jarg1, Folder jarg1_);
    public final static native boolean Folder_CanTakeMoreChildren(long jarg1, Folder jarg1_);
    public final static native int Folder_Size(long jarg1, Folder jarg1_);
    public final static native long Folder_IndexOf__SWIG_1(long jarg1, Folder jarg1_, long jarg2);
    public final static native void SavedPage_SetFile(long jarg1, SavedPage jarg1_, String jarg2);
    public final static native String SavedPage_file(long jarg1, SavedPage jarg1_);
    /**
     * Upcasts a SavedPage address, and the next binding upcasts a Folder address. Each must be
     * used before wrapping the object as its base type.
     */
    public final static native long SavedPage_SWIGUpcast(long jarg1);
    public final static native long Folder_SWIGUpcast(long jarg1);
    /**
     * The only Favorites_ binding that takes no receiver. Every other Favorites_ call needs a
     * Favorites address, which this call provides.
     */
    public final static native long Favorites_instance();
    /**
     * Takes a target Folder, an int, a String and a GURL, and returns the address of the created
     * favorite.
     */
    public final static native long Favorites_CreateFavorite(long jarg1, Favorites jarg1_, long jarg2, Folder jarg2_, int jarg3, String jarg4, long jarg5, GURL jarg5_);
    public final static native long Favorites_CreateSavedPage(long jarg1, Favorites jarg1_, String jarg2, long jarg3, GURL jarg3_, String jarg4);
    /**
     * Overloads of CreateFolder. __SWIG_1 takes a second int after the title.
     */
    public final static native long Favorites_CreateFolder__SWIG_0(long jarg1, Favorites jarg1_, int jarg2, String jarg3);
    public final static native long Favorites_CreateFolder__SWIG_1(long jarg1, Favorites jarg1_, int jarg2, String jarg3, int jarg4);
    public final static native void Favorites_Flush(long jarg1, Favorites jarg1_);
    /**
     * The favorite to remove is given by a bare long, not by a wrapper.
     */
    public final static native void Favorites_Remove(long jarg1, Favorites jarg1_, long jarg2);
    public final static native long Favorites_bookmarks_folder(long jarg1, Favorites jarg1_);
    public final static native long Favorites_feeds(long jarg1, Favorites jarg1_);
    public final static native long Favorites_saved_pages(long jarg1, Favorites jarg1_);
    public final static native long Favorites_local_root(long jarg1, Favorites jarg1_);
    public final static native long Favorites_devices_root(long jarg1, Favorites jarg1_);
    public final static native void Favorites_SetFeedsEnabled(long jarg1, Favorites jarg1_, boolean jarg2);
    /**
     * Returns the address of a suggestion provider, which can be registered with
     * OpSuggestionManager_AddProvider.
     */
    public final static native long Favorites_CreateFavoriteSuggestionProvider(long jarg1, Favorites jarg1_);
    /**
     * Registers a FavoritesObserver director. Its notifications arrive at the
     * SwigDirector_FavoritesObserver_ methods below.
     */
    public final static native void Favorites_AddObserver(long jarg1, Favorites jarg1_, long jarg2, FavoritesObserver jarg2_);
    public final static native long Favorites_GetFavorite(long jarg1, Favorites jarg1_, long jarg2);
    /**
     * IsLoaded and IsReady are separate states, with matching OnLoaded and OnReady observer
     * callbacks.
     */
    public final static native boolean Favorites_IsLoaded(long jarg1, Favorites jarg1_);
    public final static native boolean Favorites_IsReady(long jarg1, Favorites jarg1_);
    public final static native boolean Favorites_IsLocal(long jarg1, Favorites jarg1_, long jarg2);
    public final static native void Favorites_SetBookmarksFolderTitle(long jarg1, Favorites jarg1_, String jarg2);
    public final static native void Favorites_SetSavedPagesTitle(long jarg1, Favorites jarg1_, String jarg2);
    public final static native void Favorites_SetFeedsTitle(long jarg1, Favorites jarg1_, String jarg2);
    public final static native void Favorites_SetBaseDirectory(long jarg1, Favorites jarg1_, String jarg2);
    public final static native void Favorites_SetSavedPageDirectory(long jarg1, Favorites jarg1_, String jarg2);
    /**
     * Passes two int sizes to the native favorites object.
     */
    public final static native void Favorites_SetRequestGraphicsSizes(long jarg1, Favorites jarg1_, int jarg2, int jarg3);
    public final static native void Favorites_ImportFromBream(long jarg1, Favorites jarg1_);
    public final static native void FavoritesHelper_ImportFromCollection();
    /**
     * Compares two GURLs. The int selects an option for the comparison.
     */
    public final static native boolean SameDomainOrHost(long jarg1, GURL jarg1_, long jarg2, GURL jarg2_, int jarg3);
    /**
     * Each Write returns a boolean result from the native pickle.
     */
    public final static native boolean Pickle_WriteBool(long jarg1, Pickle jarg1_, boolean jarg2);
    public final static native boolean Pickle_WriteInt(long jarg1, Pickle jarg1_, int jarg2);
    public final static native boolean Pickle_WriteInt64(long jarg1, Pickle jarg1_, long jarg2);
    /**
     * Takes a long because Java has no unsigned 32-bit int. Meaningful values run from 0 to
     * 4294967295.
     */
    public final static native boolean Pickle_WriteUInt32(long jarg1, Pickle jarg1_, long jarg2);
    public final static native boolean Pickle_WriteString(long jarg1, Pickle jarg1_, String jarg2);
    /**
     * WriteString16 is a separate write from WriteString, though both take a Java String.
     */
    public final static native boolean Pickle_WriteString16(long jarg1, Pickle jarg1_, String jarg2);
    /**
     * Returns a new Java array on each call, so later writes do not change an array already
     * returned.
     */
    public final static native byte[] Pickle_data(long jarg1, Pickle jarg1_);
    public final static native void delete_Pickle(long jarg1);
    public final static native long new_Pickle();
    public final static native void delete_OpURLColorTable_ColorResult(long jarg1);
    /**
     * Each field is read and written through a native get/set pair. No Java copy of the values is
     * kept.
     */
    public final static native void OpURLColorTable_ColorResult_background_color_set(long jarg1, OpURLColorTable.ColorResult jarg1_, long jarg2);
    public final static native long OpURLColorTable_ColorResult_background_color_get(long jarg1, OpURLColorTable.ColorResult jarg1_);
    public final static native void OpURLColorTable_ColorResult_foreground_color_set(long jarg1, OpURLColorTable.ColorResult jarg1_, long jarg2);
    public final static native long OpURLColorTable_ColorResult_foreground_color_get(long jarg1, OpURLColorTable.ColorResult jarg1_);
    public final static native long new_OpURLColorTable_ColorResult();
    /**
     * Builds the table from a byte array and an int. LookupColorForUrl then returns a ColorResult
     * address for a given GURL.
     */
    public final static native long new_OpURLColorTable(final byte[] jarg1, int jarg2);
    public final static native long OpURLColorTable_LookupColorForUrl(long jarg1, OpURLColorTable jarg1_, long jarg2, GURL jarg2_);
    public final static native void delete_NativeBreakpadReporter(long jarg1);
    public final static native void NativeBreakpadReporter_change_ownership(NativeBreakpadReporter jarg1, long jarg2, boolean jarg3);
    public final static native void NativeBreakpadReporter_director_connect(NativeBreakpadReporter jarg1, long jarg2, boolean jarg3, boolean jarg4);
    public final static native long new_NativeBreakpadReporter();
  /**
   * Native code calls this to get a String from the Java reporter. The return value travels back
   * to C++.
   */
  public static String SwigDirector_NativeBreakpadReporter_GetCrashDumpsDirectory(NativeBreakpadReporter self) {
    return self.GetCrashDumpsDirectory();
  }
  public static void SwigDirector_NativeBreakpadReporter_UploadDumps(NativeBreakpadReporter self) {
    // Forwards the upload request to the Java reporter, with no arguments and no result.
    self.UploadDumps();
  }
    /**
     * Passes the provider, with its wrapper, together with an untyped Java object.
     */
    public final static native void InitOpSuggestionProvider(long jarg1, OpSuggestionProvider jarg1_, Object jarg2);
    public final static native void delete_OpSuggestionArguments(long jarg1);
    public final static native long new_OpSuggestionArguments();
    /**
     * Returns the address of the list held inside the arguments object, not a copy. The set
     * binding replaces that list.
     */
    public final static native long OpSuggestionArguments_items_get(long jarg1, OpSuggestionArguments jarg1_);
    public final static native void OpSuggestionArguments_items_set(long jarg1, OpSuggestionArguments jarg1_, long jarg2, SuggestionItemList jarg2_);
    public final static native long OpSuggestionArguments_SWIGUpcast(long jarg1);
    public final static native void delete_OpSuggestionProvider(long jarg1);
    public final static native void OpSuggestionProvider_change_ownership(OpSuggestionProvider jarg1, long jarg2, boolean jarg3);
    public final static native void OpSuggestionProvider_director_connect(OpSuggestionProvider jarg1, long jarg2, boolean jarg3, boolean jarg4);
    public final static native long new_OpSuggestionProvider();
    public final static native long OpSuggestionProvider_SWIGUpcast(long jarg1);
    /**
     * Registers a provider under a String with the suggestion manager.
     */
    public final static native void OpSuggestionManager_AddProvider(long jarg1, OpSuggestionManager jarg1_, long jarg2, SuggestionProvider jarg2_, String jarg3);
    public final static native void OpSuggestionManager_Cancel(long jarg1, OpSuggestionManager jarg1_);
    /**
     * Takes a query String, a boolean and a Java OpCallback object, which is passed by reference
     * rather than by address.
     */
    public final static native void OpSuggestionManager_Query(long jarg1, OpSuggestionManager jarg1_, String jarg2, boolean jarg3, OpCallback jarg4);
  public static void SwigDirector_OpSuggestionProvider_Cancel(OpSuggestionProvider self) {
    self.Cancel();
  }
  /**
   * Passes the Java values straight through, including the OpCallback object. None of them needs a
   * null check or a wrapper.
   */
  public static void SwigDirector_OpSuggestionProvider_Query(OpSuggestionProvider self, String query, boolean force_run, String providers, OpCallback callback) {
    self.Query(query, force_run, providers, callback);
  }
    public final static native void delete_SuggestionItemList(long jarg1);
    public final static native long new_SuggestionItemList__SWIG_0();
    /**
     * The second constructor takes a long, and capacity, reserve and size also use long. Indexes
     * for get and set are int.
     */
    public final static native long new_SuggestionItemList__SWIG_1(long jarg1);
    public final static native long SuggestionItemList_capacity(long jarg1, SuggestionItemList jarg1_);
    public final static native void SuggestionItemList_reserve(long jarg1, SuggestionItemList jarg1_, long jarg2);
    public final static native boolean SuggestionItemList_isEmpty(long jarg1, SuggestionItemList jarg1_);
    public final static native void SuggestionItemList_clear(long jarg1, SuggestionItemList jarg1_);
    public final static native void SuggestionItemList_add(long jarg1, SuggestionItemList jarg1_, long jarg2, SuggestionItem jarg2_);
    public final static native long SuggestionItemList_get(long jarg1, SuggestionItemList jarg1_, int jarg2);
    public final static native void SuggestionItemList_set(long jarg1, SuggestionItemList jarg1_, int jarg2, long jarg3, SuggestionItem jarg3_);
    public final static native long SuggestionItemList_size(long jarg1, SuggestionItemList jarg1_);
    public final static native void delete_SuggestionItem(long jarg1);
    public final static native long new_SuggestionItem__SWIG_0();
    /**
     * Builds an item from an int and three Strings, in one call instead of four setter calls.
     */
    public final static native long new_SuggestionItem__SWIG_1(int jarg1, String jarg2, String jarg3, String jarg4);
    public final static native void SuggestionItem_relevance_set(long jarg1, SuggestionItem jarg1_, int jarg2);
    public final static native int SuggestionItem_relevance_get(long jarg1, SuggestionItem jarg1_);
    public final static native void SuggestionItem_title_set(long jarg1, SuggestionItem jarg1_, String jarg2);
    public final static native String SuggestionItem_title_get(long jarg1, SuggestionItem jarg1_);
    public final static native void SuggestionItem_type_set(long jarg1, SuggestionItem jarg1_, String jarg2);
    public final static native String SuggestionItem_type_get(long jarg1, SuggestionItem jarg1_);
    public final static native void SuggestionItem_url_set(long jarg1, SuggestionItem jarg1_, String jarg2);
    public final static native String SuggestionItem_url_get(long jarg1, SuggestionItem jarg1_);
    /**
     * Startup entry points. Mini_initLibrary returns a boolean result.
     */
    public final static native void Mini_initBreakpad(String jarg1);
    public final static native void Mini_initApplicationContext(Object jarg1, boolean jarg2);
    public final static native boolean Mini_initLibrary(String jarg1);
    public final static native void DumpWithoutCrashing();
    /**
     * Two managers are available: an empty one and the regular one, each returned as an address.
     */
    public final static native long Mini_GetEmptySuggestionManager();
    public final static native long Mini_GetSuggestionManager();
    public final static native void delete_FavoritesObserver(long jarg1);
    public final static native long new_FavoritesObserver();
    public final static native void FavoritesObserver_change_ownership(FavoritesObserver jarg1, long jarg2, boolean jarg3);
    public final static native void FavoritesObserver_director_connect(FavoritesObserver jarg1, long jarg2, boolean jarg3, boolean jarg4);
  /**
   * Unlike the bookmark observer callbacks, these pass longs straight through. There is no
   * wrapping and no null mapping, so a 0 reaches Java as 0.
   */
  public static void SwigDirector_FavoritesObserver_OnAdded(FavoritesObserver self, long jarg1, long jarg2, int jarg3) {
    self.OnAdded(jarg1, jarg2, jarg3);
  }
  public static void SwigDirector_FavoritesObserver_OnChanged(FavoritesObserver self, long jarg1, long jarg2, long jarg3) {
    self.OnChanged(jarg1, jarg2, jarg3);
  }
  public static void SwigDirector_FavoritesObserver_OnLoaded(FavoritesObserver self) {
    self.OnLoaded();
  }
  public static void SwigDirector_FavoritesObserver_OnMoved(FavoritesObserver self, long jarg1, long jarg2, int jarg3, long jarg4, int jarg5) {
    // Forwards two long/int pairs plus the leading long without conversion.
    self.OnMoved(jarg1, jarg2, jarg3, jarg4, jarg5);
  }
  public static void SwigDirector_FavoritesObserver_OnReady(FavoritesObserver self) {
    self.OnReady();
  }
  public static void SwigDirector_FavoritesObserver_OnRemoved(FavoritesObserver self, long jarg1, long jarg2, int jarg3, boolean jarg4) {
    // The trailing boolean is passed as is.
    self.OnRemoved(jarg1, jarg2, jarg3, jarg4);
  }
    public final static native void delete_SyncedTabData(long jarg1);
    public final static native long new_SyncedTabData();
    /**
     * Each field is read and written through a native get/set pair. The URL getters return GURL
     * addresses.
     */
    public final static native String SyncedTabData_title_get(long jarg1, SyncedTabData jarg1_);
    public final static native void SyncedTabData_title_set(long jarg1, SyncedTabData jarg1_, String jarg2);
    public final static native void SyncedTabData_url_set(long jarg1, SyncedTabData jarg1_, long jarg2, GURL jarg2_);
    public final static native long SyncedTabData_url_get(long jarg1, SyncedTabData jarg1_);
    public final static native void SyncedTabData_visible_url_set(long jarg1, SyncedTabData jarg1_, long jarg2, GURL jarg2_);
    public final static native long SyncedTabData_visible_url_get(long jarg1, SyncedTabData jarg1_);
    public final static native void SyncedTabData_original_request_url_set(long jarg1, SyncedTabData jarg1_, long jarg2, GURL jarg2_);
    public final static native long SyncedTabData_original_request_url_get(long jarg1, SyncedTabData jarg1_);
    /**
     * Compares two native records, with each passed as an address plus its wrapper.
     */
    public final static native boolean SyncedTabData_Equals(long jarg1, SyncedTabData jarg1_, long jarg2, SyncedTabData jarg2_);
    public final static native void Sync_Shutdown();
    /**
     * Returns the address of the Sync object that the remaining Sync_ bindings act on.
     */
    public final static native long Sync_GetInstance();
    public final static native boolean Sync_IsReady(long jarg1, Sync jarg1_);
    public final static native void Sync_AddObserver(long jarg1, Sync jarg1_, long jarg2, SyncObserver jarg2_);
    /**
     * Returns a BookmarkModel address, which can be wrapped and used with the BookmarkModel_
     * bindings above.
     */
    public final static native long Sync_GetBookmarkModel(long jarg1, Sync jarg1_);
    public final static native long Sync_GetBookmarkSuggestionProvider(long jarg1, Sync jarg1_);
    public final static native void delete_SyncObserver(long jarg1);
    public final static native void SyncObserver_change_ownership(SyncObserver jarg1, long jarg2, boolean jarg3);
    public final static native void SyncObserver_director_connect(SyncObserver jarg1, long jarg2, boolean jarg3, boolean jarg4);
    public final static native long new_SyncObserver();
    /**
     * Undoes Sync_AddObserver for the same observer.
     */
    public final static native void Sync_RemoveObserver(long jarg1, Sync jarg1_, long jarg2, SyncObserver jarg2_);
  public static void SwigDirector_SyncObserver_SyncIsReady(SyncObserver self) {
    // Called from native code. It takes no arguments and forwards to the Java observer.
    self.SyncIsReady();
  }

    /**
     * Private, so only the static initializer can call it.
     */
    private final static native void swig_module_init();

    // com.opera.android.lzma.OpLzmaDecompressor
    public final static native long new_OpLzmaDecompressor(int jarg1);
    /**
     * The Java wrapper for this object lives in another package, so its type is written out in
     * full here.
     */
    public final static native void delete_OpLzmaDecompressor(long jarg1);
    public final static native boolean OpLzmaDecompressor_Initialize(long jarg1, com.opera.android.lzma.OpLzmaDecompressor jarg1_, String jarg2);
    /**
     * Takes a byte array and an int, and returns an int.
     */
    public final static native int OpLzmaDecompressor_DecompressChunk(long jarg1, com.opera.android.lzma.OpLzmaDecompressor jarg1_, byte[] jarg2, int jarg3);
    public final static native void OpLzmaDecompressor_Deinitialize(long jarg1, com.opera.android.lzma.OpLzmaDecompressor jarg1_);
}
