/*
 * Fixed int ids for a set of names: _all is 0 and the other twelve follow from 1 to 12 in
 * alphabetical order. Nothing else is kept here.
 */
package com.branelin.huaxu;

public class BR {
  public static final int _all = 0;

  public static final int avatar = 1;

  public static final int chat = 2;

  public static final int comment = 3;

  public static final int commentReply = 4;

  public static final int expand = 5;

  public static final int feed = 6;

  public static final int fromUser = 7;

  public static final int msg = 8;

  public static final int name = 9;

  public static final int text = 10;

  public static final int toUser = 11;

  public static final int user = 12;
}
