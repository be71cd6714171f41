package com.android.custom;

/**
 * Common intent sources.
 */
public enum IntentSource {
  /**
   * Records where an incoming request came from; NONE means no recognised source.
   */
  NATIVE_APP_INTENT,
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  NONE
}
