/*
 * Holds a hymn's name and its cdata text, set once by the constructor with no setters.
 */
package com.ng.imba;

public class Hymn {

    private String name;
    private String cdata;

    public Hymn(String n, String c) {
        name = n;
        cdata = c;
    }

    public String getName() {
        return name;
    }

    public String getCdata() {
        return cdata;
    }
}
