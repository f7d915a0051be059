/*
 * Builds a random display name by joining one word picked from each of two fixed arrays, using a
 * single shared static Random.
 */
package com.jalmevan.floatingclock.dp.Classes;

import java.util.Random;

public class RandomNameGenerator {

    private static final String[] COLORS = {
            "Amigo", "Pal", "Winson","Ora",
            "Kim", "Rose", "Jack", "Purple",
            "Barbara", "John", "Mike", "Orchid",
            "Suzen"
    };

    private static final String[] TREATS = {
            "Alpha", "Kuku", "Evelyn", "Everri",
            "Era", "Harpit", "Krish", "Maddy",
            "Scarly", "William", "Kat", "Julie",
            "Willeat", "Garga", "Sweety", "Lucy"
    };

    private static final Random generator = new Random();

    /**
     * Private so the class is used only through its static method.
     */
    private RandomNameGenerator() {
    }

    /**
     * Each word is picked with equal odds, giving 13 × 16 = 208 possible names, so repeats are
     * possible.
     */
    public static String generate() {
        String color = COLORS[generator.nextInt(COLORS.length)];
        String treat = TREATS[generator.nextInt(TREATS.length)];
        return  color + " " + treat;
    }
}
