package com.garreren.csgozs.Smajsi;

/**
 * The home screen's ad card: its image and link. No ad service is run here, so both stay empty
 * and the card stays hidden.
 */
public class MJConstant {
    public static String imgUrl = "";
    public static String linkUrl = "";
}
