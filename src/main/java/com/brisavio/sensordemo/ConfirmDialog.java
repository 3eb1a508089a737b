/*
 * Dialog with three feedback choices and a cancel entry; a tap outside the dialog does not close
 * it. Each choice is passed on to a registered listener. Cancel resumes the shared shake utility
 * and closes the dialog. The other three choices close the dialog and notify the listener only
 * when one is set.
 */
package com.brisavio.sensordemo;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisavio.common.R;
import com.brisavio.common.base.BaseApp;

public class ConfirmDialog extends AppCompatDialog implements
        View.OnClickListener {

    /**
     * Set through setOnConfirmListener; while it is null, taps on the three choices neither close
     * the dialog nor report anything.
     */
    private OnConfirmClickListener listener;
    private LinearLayout layoutFeedbackReportError;
    private LinearLayout layoutFeedbackSuggestion;
    private LinearLayout layoutCloseShake;
    private TextView cancel;
    private String msg;
    public void setOnConfirmListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    public ConfirmDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.dialog_confirm);
        // bindViews has to follow setContentView because findViewById searches the inflated
        // layout, and setListeners needs the fields that bindViews fills.
        bindViews();
        setListeners();
    }

    private void bindViews() {
        layoutFeedbackReportError = (LinearLayout) findViewById(R.id.layout_feedback_report_error);
        layoutFeedbackSuggestion = (LinearLayout) findViewById(R.id.layout_feedback_suggestion);
        layoutCloseShake=(LinearLayout) findViewById(R.id.layout_close_shake);
        cancel=(TextView) findViewById(R.id.cancel);
    }

    private void setListeners() {
        layoutFeedbackReportError.setOnClickListener(this);
        layoutFeedbackSuggestion.setOnClickListener(this);
        layoutCloseShake.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel is handled before the listener check, so it works even when no listener is
        // registered.
        if(v==cancel){
            BaseApp.shakeUtils.onResume();
            dismiss();
            return;
        }
        if (listener != null) {
            dismiss();
            if (v == layoutFeedbackReportError) {
                listener.onFeedbackReportError();
            } else if (v == layoutFeedbackSuggestion) {
                listener.onFeedbackSuggest();
            } else if (v == layoutCloseShake) {
                listener.onCloseShake();
            }
        }
    }


    public interface OnConfirmClickListener {
        public void onFeedbackReportError();

        public void onFeedbackSuggest();

        public void onCloseShake();
    }
}
