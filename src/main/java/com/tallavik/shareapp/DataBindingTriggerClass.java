/*
 * Empty placeholder class with no fields or methods, with unused-code warnings turned off.
 */
package com.tallavik.shareapp;

@SuppressWarnings("unused")

public class DataBindingTriggerClass {
}
