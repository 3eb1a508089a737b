/*
 * A dialog that offers a file download and then shows its progress, and does not close on outside
 * touches. The constructor inflates the layout, looks up its views and connects the close icon and
 * download text to onClick. Pressing download swaps the text for the progress area. Callers call
 * setProgress repeatedly; it turns the counts into a percentage for the bar and dismisses the
 * dialog once done is true.
 */
package com.brisavio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brisavio.common.R;

public class FIleDownloadProgressDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View view;

    private ProgressBar progress;
    private ImageView iv_close;
    private TextView tv_version;
    private LinearLayout layout_container;
    private TextView tv_content;
    private TextView tv_download;
    private LinearLayout layout_download_progress;
    /**
     * Last values passed to setProgress; they are only stored, and the bar runs from the computed
     * percentage.
     */
    private long progressLong;
    private long total;
    boolean done;



    public FIleDownloadProgressDialog(@NonNull Context context) {
        super(context, R.style.dialog_default_style);
        this.context = context;

        // Inflated without a parent; this must happen before initView, which looks up views inside
        // it.
        view = View.inflate(context,R.layout.dialog_file_download_progress,null);
        initView();
        addLinstener();
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        progress = (ProgressBar) view.findViewById(R.id.progress);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_version = (TextView) view.findViewById(R.id.tv_version);
        layout_container = (LinearLayout) view.findViewById(R.id.layout_container);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_download = (TextView) view.findViewById(R.id.tv_download);
        layout_download_progress = (LinearLayout) view.findViewById(R.id.layout_download_progress);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        progress.setProgress(0);
    }
    private void addLinstener() {
        iv_close.setOnClickListener(this);
        tv_download.setOnClickListener(this);
    }
    public void  setProgress(long progress,long total,boolean done){
        // A finished download closes the dialog without updating the bar.
        if (done){
            this.dismiss();
        }else {
            // A zero total is skipped, so the bar keeps its last value.
            if (total != 0) {
                progressLong = progress;
                this.total = total;
                this.done = done;
                // Float division keeps the fraction: 30 of 120 gives 0.25, times 100 is 25, where
                // integer division would give 0.
                int persent = (int) (progress / (float) total * 100);
                this.progress.setProgress(persent);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id ==  R.id.iv_close) {
            this.dismiss();
        }
        else if (id ==  R.id.tv_download) {//点击下载
            // Swaps the prompt for the progress area; the bar only moves when setProgress is
            // called.
            tv_download.setVisibility(View.GONE);
            layout_download_progress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置内容
     * @param conent
     */
    public void setConent(String conent) {
        tv_content.setText(conent);
    }
}
