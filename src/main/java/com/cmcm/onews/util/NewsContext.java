/*
 * A single public static slot, null until first written, read and written without any locking.
 */
package com.cmcm.onews.util;

/** The content id of the news detail opened last. */
public class NewsContext {
    public static String contentId;
}
