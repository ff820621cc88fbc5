package com.prinetor.textile.model;

/**
 * A region of the old region list; the same code and name as Area.
 */
public class GetRegoin extends Area {
}
