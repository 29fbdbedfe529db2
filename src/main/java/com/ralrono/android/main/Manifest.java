/*
 * Exposes the package's C2D_MESSAGE permission name as a string constant.
 */
package com.ralrono.android.main;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ralrono.android.main.permission.C2D_MESSAGE";
    }
}
