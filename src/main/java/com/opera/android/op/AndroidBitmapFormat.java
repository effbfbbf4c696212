/*
 * Enum of bitmap pixel formats, each holding the int code native code uses; swigValue gives a
 * constant's code and swigToEnum maps a code back to its constant.
 */
package com.opera.android.op;

/**
 * Pixel formats of a native bitmap, as the Android NDK numbers them.
 */
public enum AndroidBitmapFormat {
  ANDROID_BITMAP_FORMAT_NONE(0),
  ANDROID_BITMAP_FORMAT_RGBA_8888(1),
  ANDROID_BITMAP_FORMAT_RGB_565(4),
  ANDROID_BITMAP_FORMAT_RGBA_4444(7),
  ANDROID_BITMAP_FORMAT_A_8(8);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * This is a linear scan because the codes are sparse (0, 1, 4, 7, 8). An unknown code such as 2
   * throws IllegalArgumentException.
   */
  public static AndroidBitmapFormat swigToEnum(int swigValue) {
    for (AndroidBitmapFormat swigEnum : AndroidBitmapFormat.class.getEnumConstants())
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AndroidBitmapFormat.class + " with value " + swigValue);
  }

  private AndroidBitmapFormat(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
