/*
 * Empty class with no fields or methods.
 */
package com.prinetor.textile.dgnewrelease.model;

public class RawMaterial {
}
