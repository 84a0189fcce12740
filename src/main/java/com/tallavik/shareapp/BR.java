/*
 * Holds the binding-variable id constants; only _all, with id 0, is defined.
 */
package com.tallavik.shareapp;

public class BR {
    public static final int _all = 0;
}
