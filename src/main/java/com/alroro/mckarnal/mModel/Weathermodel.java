/*
 * Holds one forecast day as the seven strings Weatherapis reads from the JSON, set once in the
 * constructor and afterwards only read through getters.
 */
package com.alroro.mckarnal.mModel;

// One day of the forecast list (Weatheradapter).
public class Weathermodel {
    /**
     * As Weatherapis fills them, day is the weekday name and date is the day of the month.
     * Temperatures stay text, so a missing value is an empty string rather than a number.
     */
    private String day;
    private String date;
    private String month;
    private String fahrenheit;
    private String celsius;
    private String weather;
    private String image;

    public Weathermodel(String day, String date, String month, String fahrenheit, String celsius, String weather, String image) {
        this.day = day;
        this.date = date;
        this.month = month;
        this.fahrenheit = fahrenheit;
        this.celsius = celsius;
        this.weather = weather;
        this.image = image;
    }

    public String getDay() {
        return day;
    }

    public String getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    public String getFahrenheit() {
        return fahrenheit;
    }

    public String getCelsius() {
        return celsius;
    }

    public String getWeather() {
        return weather;
    }

    public String getImage() {
        return image;
    }
}
