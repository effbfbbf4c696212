/*
 * Wraps a native record holding a synced tab's title and three URLs. The public no-argument
 * constructor allocates a record that the wrapper owns, freed once by delete or finalize. Getters
 * read each field through OpJNI and wrap URL handles as GURL objects built with cMemoryOwn false,
 * giving null when native returns zero. Setters pass the GURL's handle, 0 for null, together with
 * the GURL object.
 */
package com.opera.android.op;

public class SyncedTabData {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  public SyncedTabData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SyncedTabData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_SyncedTabData(swigCPtr);
      }
      // Zeroing the handle keeps a repeated delete or a later finalize from freeing the record
      // twice.
      swigCPtr = 0;
    }
  }

  public boolean equals(Object obj) {
    // Compares native handles only, so two distinct records with the same fields are not equal
    // here; Equals asks native code instead.
    if (obj instanceof SyncedTabData) {
      return ((SyncedTabData)obj).swigCPtr == this.swigCPtr;
    }
    return false;
  }

  public int hashCode() {
    // Low 32 bits of the handle, matching equals.
    return (int)this.swigCPtr;
  }

  public SyncedTabData() {
    // The new native record is owned, so this wrapper frees it on delete or finalize.
    this(OpJNI.new_SyncedTabData(), true);
  }

  public GURL getOriginal_request_url() {
        long cPtr = OpJNI.SyncedTabData_original_request_url_get(swigCPtr, this);
        return (cPtr == 0) ? null: new GURL(cPtr, false);
  }

  public String getTitle() {
    return OpJNI.SyncedTabData_title_get(swigCPtr, this);
  }

  public GURL getUrl() {
        long cPtr = OpJNI.SyncedTabData_url_get(swigCPtr, this);
        return (cPtr == 0) ? null: new GURL(cPtr, false);
  }

  public GURL getVisible_url() {
        long cPtr = OpJNI.SyncedTabData_visible_url_get(swigCPtr, this);
        return (cPtr == 0) ? null: new GURL(cPtr, false);
  }

  public void setOriginal_request_url(GURL value) {
    OpJNI.SyncedTabData_original_request_url_set(swigCPtr, this, GURL.getCPtr(value), value);
  }

  public void setTitle(String value) {
    OpJNI.SyncedTabData_title_set(swigCPtr, this, value);
  }

  public void setUrl(GURL value) {
    OpJNI.SyncedTabData_url_set(swigCPtr, this, GURL.getCPtr(value), value);
  }

  public void setVisible_url(GURL value) {
    OpJNI.SyncedTabData_visible_url_set(swigCPtr, this, GURL.getCPtr(value), value);
  }

  public boolean Equals(SyncedTabData tab) {
    // Field comparison is done in native code; a null tab is passed as handle 0.
    return OpJNI.SyncedTabData_Equals(swigCPtr, this, SyncedTabData.getCPtr(tab), tab);
  }

}
