package com.oo.generaladaptiveapps;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Generated value; it must equal the permission declared in the manifest.
         */
        public static final String C2D_MESSAGE="com.oo.generaladaptiveapps.permission.C2D_MESSAGE";
    }
}
