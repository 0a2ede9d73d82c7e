/*
 * Stand-in for the AppsFlyer analytics library's entry class under the shrunk name "n" that the
 * app calls; no served version of the library has that class with these methods. It keeps what
 * it is given and sends nothing.
 */
package com.appsflyer;

import android.content.Context;

public class n {

    private static final n instance = new n();

    public Context context;
    public String devKey;
    public String currency;
    public String customerId;
    public boolean flagC;
    public boolean flagB;
    public boolean flagA;

    public static n a() {
        return instance;
    }

    public void a(Context context, String devKey) {
        this.context = context;
        this.devKey = devKey;
    }

    public void b(String currency) {
        this.currency = currency;
    }

    public void c(boolean value) {
        flagC = value;
    }

    public void b(boolean value) {
        flagB = value;
    }

    public void a(String customerId) {
        this.customerId = customerId;
    }

    public void a(boolean value) {
        flagA = value;
    }
}
