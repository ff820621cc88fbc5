package com.prinetor.textile.common.utils;

import java.io.Serializable;

/**
 * One recommended category of model.RecommandClassify; no screen reads its fields.
 */
public class RecommandClassifyBean implements Serializable {
}
