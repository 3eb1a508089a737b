/*
 * The dialog shown while a request runs, using the dialog_main_progress layout.
 */
package com.brisavio.common.baseUtils.csustomdialog;

import android.app.Dialog;
import android.content.Context;

import com.brisavio.common.R;

/**
 * 网络请求时的加载框
 */
public class MainProgressDialog extends Dialog {

    public MainProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_main_progress);
        // Taps outside do not close it. This does not turn off dismissing with the back key.
        setCanceledOnTouchOutside(false);
    }
}
