/*
 * Stand-in for the maker's channel-info library, which no registry serves: one fixed channel.
 */
package com.cm;

public class ChannelInfo {

    public static String getChannel() {
        return "default";
    }
}
