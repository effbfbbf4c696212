/*
 * Represents one suggestion, with relevance, title, type and url, held in a native struct. The
 * fields are read and written through OpJNI on every call rather than stored in Java. Both public
 * constructors make an owning wrapper, and finalize calls delete so the struct is freed when the
 * wrapper is collected. A wrapper built from a pointer with ownership false never frees it.
 */
package com.opera.android.op;

public class SuggestionItem {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public SuggestionItem(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SuggestionItem obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Zeroing the pointer after the first call turns later delete calls, including the one from
    // finalize, into no-ops.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_SuggestionItem(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof SuggestionItem)
      equal = (((SuggestionItem)obj).swigCPtr == this.swigCPtr);
    return equal;
  }

  public int hashCode() {
    return (int)swigCPtr;
  }

  public SuggestionItem(int relevance_, String title_, String type_, String url_) {
    this(OpJNI.new_SuggestionItem__SWIG_1(relevance_, title_, type_, url_), true);
  }

  public SuggestionItem() {
    this(OpJNI.new_SuggestionItem__SWIG_0(), true);
  }

  public int getRelevance() {
    return OpJNI.SuggestionItem_relevance_get(swigCPtr, this);
  }

  public String getTitle() {
    return OpJNI.SuggestionItem_title_get(swigCPtr, this);
  }

  public String getType() {
    return OpJNI.SuggestionItem_type_get(swigCPtr, this);
  }

  public String getUrl() {
    return OpJNI.SuggestionItem_url_get(swigCPtr, this);
  }

  public void setRelevance(int value) {
    OpJNI.SuggestionItem_relevance_set(swigCPtr, this, value);
  }

  public void setTitle(String value) {
    OpJNI.SuggestionItem_title_set(swigCPtr, this, value);
  }

  public void setType(String value) {
    OpJNI.SuggestionItem_type_set(swigCPtr, this, value);
  }

  public void setUrl(String value) {
    OpJNI.SuggestionItem_url_set(swigCPtr, this, value);
  }

}
