/*
 * Serializable unit option holding an id and a name.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.io.Serializable;

public class UnitsEntity implements Serializable {

   public int unitId;//        Integer     id
   public String unitName;//        String     名称
}
