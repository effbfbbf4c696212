package com.opera.android.lzma;

import com.opera.android.op.OpJNI;

/**
 * SWIG-style wrapper of the native LZMA decompressor: it writes what it decompresses to the
 * file given to Initialize, taking its input chunk by chunk.
 */
public class OpLzmaDecompressor {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected OpLzmaDecompressor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /** A decompressor with an output buffer of the given size. */
  public OpLzmaDecompressor(int buffer_size) {
    this(OpJNI.new_OpLzmaDecompressor(buffer_size), true);
  }

  public static long getCPtr(OpLzmaDecompressor obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        OpJNI.delete_OpLzmaDecompressor(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean Initialize(String output_path) {
    return OpJNI.OpLzmaDecompressor_Initialize(swigCPtr, this, output_path);
  }

  /** Takes up to length bytes of input; returns how many it used, or a negative value on error. */
  public int DecompressChunk(byte[] input, int length) {
    return OpJNI.OpLzmaDecompressor_DecompressChunk(swigCPtr, this, input, length);
  }

  public void Deinitialize() {
    OpJNI.OpLzmaDecompressor_Deinitialize(swigCPtr, this);
  }
}
