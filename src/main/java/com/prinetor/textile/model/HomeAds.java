package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

/**
 * An advert of the old home page.
 */
public class HomeAds extends BaseBean {

}
