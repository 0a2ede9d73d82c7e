/*
 * Keeps one process-wide Console, created with the eagerly built singleton, to which debug lines
 * are appended.
 */
package com.cmcm.onews.ui.debug.console;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the debug console: the lines logged to it.
 */
public class ConsoleManager {

    private static final ConsoleManager instance = new ConsoleManager();
    private final Console console = new Console();

    public static ConsoleManager getInstance() {
        return instance;
    }

    public Console getConsole() {
        return console;
    }

    public static class Console {
        private final List<String> lines = new ArrayList<>();

        /**
         * Synchronized because loggers may call it from several threads and ArrayList does no
         * locking of its own.
         */
        public synchronized void add(String line) {
            lines.add(line);
        }
    }
}
