/*
 * Static fields through which the list adapters hand the tapped item's source screen, name, path,
 * size and extra to FileDetailsActivity. Each value lasts until it is overwritten.
 */
package com.draronor.apps.duplicate;

public class FileDetailsHolder {
    public static String sourceName;
    public static String selectedName;
    public static String selectedPath;
    public static String selectedSize;
    public static Boolean sharedFlag=false;
    public static Boolean checkedState=false;
    public static String shareTitle;
    public static String selectedExtra;
    public static Integer position=0;
    public static Boolean adShown=false;
}
