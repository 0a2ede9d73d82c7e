/*
 * Stand-in for the weather service library, which no registry serves: init only records it ran.
 */
package com.cmcm.weather.data;

public class WeatherDataManager {

    private static final WeatherDataManager instance = new WeatherDataManager();
    public boolean initialized;

    public static WeatherDataManager getInstance() {
        return instance;
    }

    public void init() {
        initialized = true;
    }
}
