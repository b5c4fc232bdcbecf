/*
 * Integer ids for data-binding variables; binding classes use them to name which bound property
 * changed, and _all at 0 means every binding refreshes.
 */
package com.dravetix.yizhiniu;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int consultType = 2;

  public static final int isAttent = 3;

  public static final int isHideContactButton = 4;

  public static final int isInEdit = 5;

  public static final int isNeedMarginHorizontal14 = 6;

  public static final int isOnlyOneButton = 7;

  public static final int isShowHome = 8;

  public static final int myAuthenticate = 9;
}
