package com.cmcm.onews.extension;

/**
 * The extension MainEntry hands to NewsSdk.setExtension; it adds nothing yet.
 */
public class SdkExtension {
}
