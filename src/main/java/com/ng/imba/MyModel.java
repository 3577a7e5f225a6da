/*
 * Gson maps the JSON keys "name" and "cdata" onto the fields of each object in list.
 */
package com.ng.imba;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyModel {

    public ArrayList<MyObject> list;

    public static class MyObject {

        @SerializedName("name") public String name;
        @SerializedName("cdata") public String cdata;

    }

}
