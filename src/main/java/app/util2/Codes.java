/*
 * Holds three public integer constants that callers share as fixed code values.
 */
package app.util2;

/**
 * @file Codes.java
 */
public class Codes {

    public static final int CODE_FIRST = 13703;

    public static final int CODE_SECOND = 14703;

    public static final int CODE_THIRD = 15703;

}
