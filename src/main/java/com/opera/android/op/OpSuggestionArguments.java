package com.opera.android.op;

/**
 * Wraps native suggestion arguments, a kind of OpArguments that carries a list of suggestion
 * items. The no-argument constructor makes an owning wrapper, finalize calls delete, and delete
 * frees this level before handing off to the base class's delete.
 */
public class OpSuggestionArguments extends OpArguments {
  private long swigCPtr;

  public OpSuggestionArguments(long cPtr, boolean cMemoryOwn) {
    super(OpJNI.OpSuggestionArguments_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpSuggestionArguments obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_OpSuggestionArguments(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof OpSuggestionArguments)
      equal = (((OpSuggestionArguments)obj).swigCPtr == this.swigCPtr);
    return equal;
  }

  public int hashCode() {
    return (int)swigCPtr;
  }

  public OpSuggestionArguments() {
    this(OpJNI.new_OpSuggestionArguments(), true);
  }

  public SuggestionItemList getItems() {
    long cPtr = OpJNI.OpSuggestionArguments_items_get(swigCPtr, this);
    // The returned list wrapper is non-owning, so dropping or deleting it never frees the native
    // items.
    return (cPtr == 0) ? null : new SuggestionItemList(cPtr, false);
  }

  public void setItems(SuggestionItemList items) {
    OpJNI.OpSuggestionArguments_items_set(swigCPtr, this, SuggestionItemList.getCPtr(items), items);
  }

}
