/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.draletor.group.gracademy;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.draletor.group.gracademy.permission.C2D_MESSAGE";
    }
}
