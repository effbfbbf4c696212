package com.opera.android.op;

/**
 * Wrapper of the native saved page: a favorite whose content is a page stored in a local file.
 */
public class SavedPage extends Favorite {
  private long swigCPtr;

  /**
   * Keeps the pointer as this class sees it. The base class gets the upcast pointer, which may
   * differ.
   */
  public SavedPage(long cPtr, boolean cMemoryOwn) {
    super(OpJNI.SavedPage_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(SavedPage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void SetFile(String file) {
    OpJNI.SavedPage_SetFile(swigCPtr, this, file);
  }

  public String file() {
    return OpJNI.SavedPage_file(swigCPtr, this);
  }

}
