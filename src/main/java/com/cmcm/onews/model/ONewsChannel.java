/*
 * An immutable id and name pair; it is Serializable so it can travel in an intent extra or a
 * bundle.
 */
package com.cmcm.onews.model;

import java.io.Serializable;

/** A news channel, which a subscribe list is opened for. */
public class ONewsChannel implements Serializable {
    private final int id;
    private final String name;

    public ONewsChannel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }
    public String getName() { return name; }
}
