package com.cloud.stream;

/**
 * Ids of the stream module's layout variables (written as data binding's generator writes it).
 */
public class BR {
  public static final int _all = 0;

  public static final int checkedListener = 1;

  public static final int clickListener = 2;

  public static final int mouseListener = 3;

  public static final int presenter = 4;

  public static final int rockerListener = 5;
}
