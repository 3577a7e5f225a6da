/*
 * Spells out a string of digits as English digit words joined with no separator, so "105" becomes
 * "onezerofive".
 */
package com.ng.imba;

public class ConvertHymns {

    /**
     * Checks each character in turn against "0" to "9" and appends the matching word; any other
     * character, such as a space or letter, is skipped, and an empty input returns "".
     */
    public static String convertHymn(String hymnNumber) {
        String hymnDisplay = "";
        String numbers[] = new String[]{"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};

        // A null hymnNumber throws NullPointerException here, since length() is called on it.
        for (int i = 0; i < hymnNumber.length(); i++) {
            if (String.valueOf(hymnNumber.charAt(i)).equals("0")) {
                hymnDisplay += numbers[0];
            } else if (String.valueOf(hymnNumber.charAt(i)).equals("1")) {
                hymnDisplay += numbers[1];

            } else if (String.valueOf(hymnNumber.charAt(i)).equals("2")) {
                hymnDisplay += numbers[2];

            } else if (String.valueOf(hymnNumber.charAt(i)).equals("3")) {
                hymnDisplay += numbers[3];

            } else if (String.valueOf(hymnNumber.charAt(i)).equals("4")) {
                hymnDisplay += numbers[4];

            } else if (String.valueOf(hymnNumber.charAt(i)).equals("5")) {
                hymnDisplay += numbers[5];

            } else if (String.valueOf(hymnNumber.charAt(i)).equals("6")) {
                hymnDisplay += numbers[6];

            } else if (String.valueOf(hymnNumber.charAt(i)).equals("7")) {
                hymnDisplay += numbers[7];

            } else if (String.valueOf(hymnNumber.charAt(i)).equals("8")) {
                hymnDisplay += numbers[8];

            } else if (String.valueOf(hymnNumber.charAt(i)).equals("9")) {
                hymnDisplay += numbers[9];

            }
        }
        return hymnDisplay;

    }

}
