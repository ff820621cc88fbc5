package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

/**
 * News of the old home page.
 */
public class HomeInfoDate extends BaseBean {

}
