/*
 * Base of the app's activities. Besides the hook order in onCreate, it gives subclasses view
 * lookup, toasts, logs, Intent helpers with fixed extra keys, a lazily created loading dialog,
 * two-button dialogs and a runtime permission check. The loading dialog is created on the first
 * showLoading and reused after that; onDestroy dismisses it so it is not left showing over a
 * destroyed window. Permission answers arrive through onRequestPermissionsResult with
 * REQUEST_PERMISSIONS as the code, and subclasses that need them override that method.
 */
package com.prinetor.textile.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.prinetor.textile.common.widget.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Template of the old screens: onCreate sets the layout of getContentViewId(), then runs
 * initView, initData and initEvent. Screens pass themselves as the click listener.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Request code given to requestPermissions; match it in onRequestPermissionsResult.
     */
    public static final int REQUEST_PERMISSIONS = 0x100;

    protected Context ctx;
    /** What the image pickers need: camera and storage. */
    public String[] needPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that bind can find its views.
        setContentView(getContentViewId());
        // ctx must be set before the hooks, which may use it.
        ctx = this;
        initView();
        initData();
        initEvent();
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    @Override
    public void onClick(View v) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T bind(int id) {
        // Unchecked cast: T is inferred from the assignment, so a mismatched type throws
        // ClassCastException at the caller.
        return (T) findViewById(id);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLog(String msg) {
        Log.d(getClass().getSimpleName(), String.valueOf(msg));
    }

    public void gotoActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /** The target reads the int with getIntExtra("key", …). */
    public void gotoActivity(Class<?> cls, int key) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("key", key);
        startActivity(intent);
    }

    public void gotoActivity(Class<?> cls, String key, String value) {
        Intent intent = new Intent(this, cls);
        // Unlike the int overload, the caller chooses the extra's name here.
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /** The target reads getSerializableExtra("bean1") and ("bean2"). */
    public void gotoActivityWithBean(Class<?> cls, Serializable bean1, Serializable bean2) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("bean1", bean1);
        intent.putExtra("bean2", bean2);
        startActivity(intent);
    }

    public void initLoadingDialog() {
        // The dialog is created only once. Later calls reuse it, so each showLoading replaces its
        // text.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(true);
        }
    }

    public void showLoading() {
        showLoading("");
    }

    public void showLoading(String msg) {
        initLoadingDialog();
        loadingDialog.setText(msg);
        // Showing a dialog on a finishing activity can throw a bad-token error, so the show is
        // skipped; the text is still set.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden, so onDestroy can
        // call it every time.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** OK runs ok and closes; Cancel only closes. */
    public void showDialog(Context context, String title, String msg, final CallBack ok) {
        showDialog(context, title, msg, ok, "确定", null, "取消");
    }

    /** Two buttons; each runs its callback, if any, and closes the dialog. */
    public void showDialog(Context context, String title, String msg, final CallBack right, String rightText,
                           final CallBack left, String leftText) {
        // The positive button uses right and rightText, and the negative button uses left and
        // leftText. Each button dismisses the dialog before its callback runs, and each callback
        // gets 0 as its argument.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (right != null) {
                            right.suc(0);
                        }
                    }
                })
                .setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (left != null) {
                            left.suc(0);
                        }
                    }
                })
                .show();
    }

    /**
     * Asks for the permissions not yet granted. True means a request is under way and the caller
     * stops; the user taps again once they are granted.
     */
    public boolean isNeedRequestPermissions(String[] permissions) {
        // Before Android 6.0 permissions are granted at install, so nothing is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Example: if the caller passes all three needPermissions and only CAMERA is granted,
            // denied holds the two storage permissions, and only those are requested.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return false;
        }
        // The request is asynchronous. True means only that the system dialog is up, not that
        // anything was granted.
        ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), REQUEST_PERMISSIONS);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super so that it does not outlive the activity's window.
        hideLoading();
        super.onDestroy();
    }
}
