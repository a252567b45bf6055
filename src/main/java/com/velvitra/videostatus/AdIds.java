/*
 * Holds five ad identifier strings as public mutable statics: three placement ids and two unit
 * ids.
 */
package com.velvitra.videostatus;

public class AdIds {

    public static String fbPlacementId1="YOUR_FB_PLACEMENT_ID_1";
    public static String fbPlacementId2="YOUR_FB_PLACEMENT_ID_2";
    public static String fbPlacementId3="YOUR_FB_PLACEMENT_ID_3";

    public static String adMobUnitId1="YOUR_ADMOB_UNIT_ID_1";
    public static String adMobUnitId2="YOUR_ADMOB_UNIT_ID_2";
}
