/*
 * Static bridges to native free functions: a dump without crashing, a bookmark lookup by id that
 * returns a non-owning node or null, suggestion provider setup, and a domain-or-host comparison of
 * two URLs.
 */
package com.opera.android.op;

public class Op {
  public static void DumpWithoutCrashing() {
    OpJNI.DumpWithoutCrashing();
  }

  public static BookmarkNode GetBookmarkNodeByID(BookmarkModel model, long id) {
    long cPtr = OpJNI.GetBookmarkNodeByID(BookmarkModel.getCPtr(model), model, id);
    return (cPtr == 0) ? null : new BookmarkNode(cPtr, false);
  }

  public static void InitOpSuggestionProvider(OpSuggestionProvider instance, Object java_provider) {
    OpJNI.InitOpSuggestionProvider(OpSuggestionProvider.getCPtr(instance), instance, java_provider);
  }

  public static boolean SameDomainOrHost(GURL gurl1, GURL gurl2, PrivateRegistryFilter filter) {
    // A null filter throws NullPointerException here, before native code runs, because swigValue
    // is called on it.
    return OpJNI.SameDomainOrHost(GURL.getCPtr(gurl1), gurl1, GURL.getCPtr(gurl2), gurl2, filter.swigValue());
  }

}
