/*
 * Pairs one status value with a list of information ids that starts empty, never null, on
 * construction.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.util.ArrayList;
import java.util.List;

public class ShelvesEntity {

    public int status;
    public List<Integer> informationId = new ArrayList<>();
}
