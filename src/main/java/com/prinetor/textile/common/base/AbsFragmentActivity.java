package com.prinetor.textile.common.base;

import com.prinetor.textile.base.BaseFragmentActivity;

/**
 * Older name of the screen template, kept for the login screens; the template is BaseFragmentActivity.
 */
public abstract class AbsFragmentActivity extends BaseFragmentActivity {
}
