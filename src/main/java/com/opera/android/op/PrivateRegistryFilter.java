/*
 * Two-valued enum whose int codes come from a shared counter, 0 upward in declaration order;
 * swigToEnum maps a code back, trying the array index first.
 */
package com.opera.android.op;

/**
 * Whether domains under private registries (such as blogspot.com) count as registries when two
 * hosts are compared.
 */
public enum PrivateRegistryFilter {
  EXCLUDE_PRIVATE_REGISTRIES,
  INCLUDE_PRIVATE_REGISTRIES;

  public final int swigValue() {
    return swigValue;
  }

  public static PrivateRegistryFilter swigToEnum(int swigValue) {
    PrivateRegistryFilter[] swigValues = PrivateRegistryFilter.class.getEnumConstants();
    // Fast path: the codes match the indices, so 1 returns INCLUDE_PRIVATE_REGISTRIES directly.
    // Any other code falls through to the loop and then throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (PrivateRegistryFilter swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + PrivateRegistryFilter.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private PrivateRegistryFilter() {
    this.swigValue = SwigNext.next++;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
