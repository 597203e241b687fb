/*
 * Holds one mutable static Boolean flag that starts as true.
 */
package com.dordenia.activity;

public class ConfigFlags {
    public static Boolean enabled = true;
}
