/*
 * Compile-time string constants, copied into every class that references them, so changing one
 * needs those classes recompiled.
 */
package com.qualeza.bloodsugar2.basicres.constants;

public class ProductCodes {
    public static final String VM_0002 = "VM0002";
    public static final String VM_0003 = "VM0003";
    public static final String VM_0004 = "VM0004";
    public static final String VM_0005 = "VM0005";
    public static final String BMT_00001 = "BMT00001";
    public static final String BMT_00002 = "BMT00002";
}
