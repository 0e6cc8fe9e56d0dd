/*
 * A base class for this library's screens. It sets a white status bar through TitleBarUtil on
 * create and holds one spinner progress dialog. The dialog is created the first time either show
 * method runs and is then reused by both show methods and by dismissProgressDialog.
 */
package com.elvitro.userlibrary;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarUtil.setStatusBar(this, true, R.color.white);
    }

    /**
     * Dialogs created here cannot be cancelled by the user. They close only through
     * dismissProgressDialog.
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }

        // A null message keeps whatever message the reused dialog showed before.
        if (message != null) {
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    /**
     * isCancelable is applied only when the dialog is first created. For example,
     * showProgressDialog("a") followed by showProgressDialog("b", true) leaves the dialog
     * non-cancelable.
     */
    public void showProgressDialog(String message, boolean isCancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(isCancelable);
        }
        if (message != null) {
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing if no dialog was ever created or if it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
