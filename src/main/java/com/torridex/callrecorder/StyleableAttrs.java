/*
 * Attribute id arrays, each paired with index constants for reading a TypedArray obtained with
 * that array; an index is the attribute's position in its array, so AdsAttrs_adUnitId 2 selects
 * the third id.
 */
package com.torridex.callrecorder;

public final class StyleableAttrs {
  public static final int[] AdsAttrs = {2130771968, 2130771969, 2130771970};
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
  public static final int[] LoadingImageView = {2130771971, 2130771972, 2130771973};
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
  /**
   * Framework attributes in the order textSize, textColor, text, matching indices 0, 1 and 2
   * below; reordering one requires changing the other.
   */
  public static final int[] QuickSearchBar = {android.R.attr.textSize, android.R.attr.textColor,
      android.R.attr.text};
    public static final int QuickSearchBar_android_text = 2;
    public static final int QuickSearchBar_android_textColor = 1;
    public static final int QuickSearchBar_android_textSize = 0;
}
