/*
 * The nested Holder creates an ArrayList in its static initializer without keeping any reference
 * to it.
 */
package com.jalnoren.learnenglish.utils.permissionsutils;

import java.util.ArrayList;

public class RequestPermissionResultManager {

    public static class Holder {
        static {
            new ArrayList<>();
        }
    }
}
