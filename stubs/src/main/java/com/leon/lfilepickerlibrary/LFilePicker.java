// Stand-in for LFilePicker (com.leon:lfilepickerlibrary is not served): opens a file list over the device's
// storage; the chosen files come back to onActivityResult as the string list extra "paths".
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

public class LFilePicker {

    private Activity activity;
    private int requestCode;
    private String[] fileFilter;
    private String backgroundColor;
    private boolean mutilyMode = true;

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** File name endings to show, e.g. ".pdf"; none means all files. */
    public LFilePicker withFileFilter(String[] fileFilter) {
        this.fileFilter = fileFilter;
        return this;
    }

    /** Title bar colour, e.g. "#E60012". */
    public LFilePicker withBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public LFilePicker withMutilyMode(boolean mutilyMode) {
        this.mutilyMode = mutilyMode;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, LFilePickerActivity.class);
        intent.putExtra(LFilePickerActivity.EXTRA_FILTER, fileFilter);
        intent.putExtra(LFilePickerActivity.EXTRA_COLOR, backgroundColor);
        intent.putExtra(LFilePickerActivity.EXTRA_MULTI, mutilyMode);
        activity.startActivityForResult(intent, requestCode);
    }
}
