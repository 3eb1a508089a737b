// Stand-in for ShareSDK's OnekeyShare: shows in a dialog the title, text, links and picture that would be shared.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Only displays the set fields in a dialog, unlike ShareSDK's OnekeyShare, which opens a platform
 * picker and shares.
 */
public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imageUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text + "\n\n链接：" + url + "\n标题链接：" + titleUrl + "\n图片：" + imageUrl)
                .setPositiveButton("确定", null)
                .show();
    }
}
