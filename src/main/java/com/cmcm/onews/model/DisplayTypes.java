/*
 * Formats a display-type bit set as lowercase hexadecimal with a 0x prefix; for example, flags 4
 * and 32 combined give 36, written "0x24".
 */
package com.cmcm.onews.model;

/**
 * Display types are bit flags (4 video, 32 album, 16384 live blog...); an item holds its type as
 * hexadecimal text such as "0x4000".
 */
public class DisplayTypes {

    public static String format(int type) {
        return "0x" + Integer.toHexString(type);
    }
}
