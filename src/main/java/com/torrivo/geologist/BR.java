/*
 * Gives integer ids to bindable property names; InnerBrLookup in DataBinderMapperImpl maps these
 * same ids back to names.
 */
package com.torrivo.geologist;

public class BR {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int model = 2;

  public static final int name = 3;

  public static final int selected = 4;

  public static final int viewModel = 5;

  public static final int vm = 6;
}
