/*
 * Stand-in for the crash library's product setting, which no registry serves.
 */
package com.cleanmaster.base.crash.util.system;

public class ConflictCommons {

    public static int productId;

    public static void setProductId(int id) {
        productId = id;
    }
}
