/*
 * Java view of a native vector of suggestion items, which this wrapper may own and frees through
 * delete or finalize. add copies items in and get reads them by index; the iterator walks indices
 * from 0, asking the native size at each step.
 */
package com.opera.android.op;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Native list (vector) of SuggestionItem; iterable in order.
 */
public class SuggestionItemList implements Iterable<SuggestionItem> {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public SuggestionItemList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SuggestionItemList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_SuggestionItemList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SuggestionItemList() {
    this(OpJNI.new_SuggestionItemList__SWIG_0(), true);
  }

  public long size() {
    return OpJNI.SuggestionItemList_size(swigCPtr, this);
  }

  /** The list keeps its own copy of the item. */
  public void add(SuggestionItem x) {
    OpJNI.SuggestionItemList_add(swigCPtr, this, SuggestionItem.getCPtr(x), x);
  }

  /** The item stays owned by the list. */
  public SuggestionItem get(int i) {
    // Because the wrapper is created with ownership false, calling delete on the returned item
    // frees nothing.
    return new SuggestionItem(OpJNI.SuggestionItemList_get(swigCPtr, this, i), false);
  }

  public Iterator<SuggestionItem> iterator() {
    return new Iterator<SuggestionItem>() {
      private int next = 0;

      public boolean hasNext() {
        // The size is read from native code on each call, so items added during iteration are also
        // visited.
        return next < size();
      }

      public SuggestionItem next() {
        if (!hasNext())
          throw new NoSuchElementException();
        return get(next++);
      }

      // Removal through the iterator always throws.
      public void remove() {
        throw new UnsupportedOperationException();
      }
    };
  }

}
