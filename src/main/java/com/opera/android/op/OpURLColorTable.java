/*
 * Builds a native URL color table from a byte array and its size, then looks up a background and a
 * foreground color for a GURL. Each lookup returns a new ColorResult that owns its native struct,
 * so finalize or delete frees it. The table itself is never freed from Java, because delete throws
 * when ownership is set.
 */
package com.opera.android.op;

public class OpURLColorTable {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public OpURLColorTable(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OpURLColorTable obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public ColorResult LookupColorForUrl(GURL gurl) {
    return new ColorResult(OpJNI.OpURLColorTable_LookupColorForUrl(swigCPtr, this, GURL.getCPtr(gurl), gurl), true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  /**
   * This constructor marks the table as owned. The first delete call therefore clears the flag and
   * throws UnsupportedOperationException, and a second delete call only zeroes the pointer.
   */
  public OpURLColorTable(byte[] bytes, int size) {
    this(OpJNI.new_OpURLColorTable(bytes, size), true);
  }

  /**
   * Plain holder of the two colors; its no-argument constructor makes an owning, empty result.
   */
  public static class ColorResult {
    private long swigCPtr;
    protected boolean swigCMemOwn;

    public ColorResult(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(ColorResult obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          OpJNI.delete_OpURLColorTable_ColorResult(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public ColorResult() {
      this(OpJNI.new_OpURLColorTable_ColorResult(), true);
    }

    public long getBackground_color() {
      return OpJNI.OpURLColorTable_ColorResult_background_color_get(swigCPtr, this);
    }

    public long getForeground_color() {
      return OpJNI.OpURLColorTable_ColorResult_foreground_color_get(swigCPtr, this);
    }

    public void setBackground_color(long value) {
      OpJNI.OpURLColorTable_ColorResult_background_color_set(swigCPtr, this, value);
    }

    public void setForeground_color(long value) {
      OpJNI.OpURLColorTable_ColorResult_foreground_color_set(swigCPtr, this, value);
    }

  }

}
