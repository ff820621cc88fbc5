/*
 * Stand-in for the OpenInstall SDK's install data (outside install-attribution service).
 * The stand-in never has any: the data is empty.
 */
package com.fm.openinstall.model;

public class AppData {

    private final String data = "";

    public boolean isEmpty() {
        return data.length() == 0;
    }

    public String getData() {
        return data;
    }
}
