/*
 * Holds 41 public static text fields, 26 named textA to textZ and 15 named textUpperA to
 * textUpperO, all initialised to the same literal.
 */
package com.galvivo.clean.cleancache.boost.ads.modle.core;

/**
 * The fields are neither final nor private, so any code can reassign them at runtime; readers see
 * whatever value was last written, with no synchronization between threads.
 */
public class StringConstants {

    public static String textA = "";

    public static String textB = "";

    public static String textC = "";

    public static String textD = "";

    public static String textE = "";

    public static String textF = "";

    public static String textG = "";

    public static String textH = "";

    public static String textI = "";

    public static String textJ = "";

    public static String textK = "";

    public static String textL = "";

    public static String textM = "";

    public static String textN = "";

    public static String textO = "";

    public static String textP = "";

    public static String textQ = "";

    public static String textR = "";

    public static String textS = "";

    public static String textT = "";

    public static String textU = "";

    public static String textV = "";

    public static String textW = "";

    public static String textX = "";

    public static String textY = "";

    public static String textZ = "";

    /**
     * The second series begins here, following the pattern of the first but ending at textUpperO.
     */
    public static String textUpperA = "";

    public static String textUpperB = "";

    public static String textUpperC = "";

    public static String textUpperD = "";

    public static String textUpperE = "";

    public static String textUpperF = "";

    public static String textUpperG = "";

    public static String textUpperH = "";

    public static String textUpperI = "";

    public static String textUpperJ = "";

    public static String textUpperK = "";

    public static String textUpperL = "";

    public static String textUpperM = "";

    public static String textUpperN = "";

    public static String textUpperO = "";

}
