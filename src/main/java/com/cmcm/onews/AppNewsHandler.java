package com.cmcm.onews;

/**
 * The handler MainEntry hands to NewsSdk.setSdkHandler; nothing calls into it.
 */
public class AppNewsHandler {
}
