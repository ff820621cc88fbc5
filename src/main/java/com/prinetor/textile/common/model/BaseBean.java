package com.prinetor.textile.common.model;

import java.io.Serializable;

/**
 * Base of the old models; Serializable so they can travel in Intent extras.
 */
public class BaseBean implements Serializable {
}
