/*
 * Answers process-role questions from a name the app stores with setProcessName.
 */
package com.cmcm.onews.service;

/**
 * The current process's name and what it says: Android names an app's other processes
 * "package:suffix", and the manifest runs ONewsService in ":service".
 */
public class ProcessUtils {

    /**
     * Starts empty, so isMainProcess is true and isServiceProcess false until a name is set;
     * "app:service" would count as the service process.
     */
    private static String processName = "";

    public static void setProcessName(String name) {
        processName = name;
    }

    public static boolean isMainProcess() {
        return !processName.contains(":");
    }

    public static boolean isServiceProcess() {
        return processName.endsWith(":service");
    }
}
