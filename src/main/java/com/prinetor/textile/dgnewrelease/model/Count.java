/*
 * Three int counters, one per level, each starting at zero.
 */
package com.prinetor.textile.dgnewrelease.model;

public class Count {

    /**
     * levelOne : 0
     * levelTwo : 0
     * levelThree : 0
     */

    public int levelOne;
    public int levelTwo;
    public int levelThree;
}
