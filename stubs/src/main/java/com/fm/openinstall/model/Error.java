/*
 * Stand-in for the OpenInstall SDK's error (outside install-attribution service).
 * The stand-in never reports one.
 */
package com.fm.openinstall.model;

public class Error {

    @Override
    public String toString() {
        return "install data unavailable";
    }
}
