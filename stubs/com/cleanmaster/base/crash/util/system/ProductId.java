/*
 * Stand-in for the crash library's product ids, which no registry serves.
 */
package com.cleanmaster.base.crash.util.system;

public class ProductId {
    public static final int CN = 1;
    public static final int OU = 2;
}
