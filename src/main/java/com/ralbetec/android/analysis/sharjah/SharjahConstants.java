/*
 * Declares no members; as written it supplies no constants.
 */
package com.ralbetec.android.analysis.sharjah;

public class SharjahConstants {
}
