// Stand-in for ShareSDK's Platform: sign-in through a plain authorisation dialog where the user types an account id and name.
package cn.sharesdk.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mob.MobSDK;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private PlatformActionListener listener;
    private PlatformDb db;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** There is no platform app to hand the sign-in to: the dialog is used either way. */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Opens the authorisation dialog on the activity in front; account, if given, fills the id. */
    public void showUser(String account) {
        // Needs MobSDK.init and a resumed activity; otherwise activity is null.
        Activity activity = MobSDK.getResumedActivity();
        final EditText idText = new EditText(activity);
        idText.setHint("账号ID");
        idText.setText(account);
        final EditText nameText = new EditText(activity);
        nameText.setHint("昵称");
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(idText);
        layout.addView(nameText);
        new AlertDialog.Builder(activity)
                .setTitle(name + " 授权登录")
                .setView(layout)
                .setPositiveButton("确定", (dialog, which) -> {
                    String userId = idText.getText().toString().trim();
                    if (userId.isEmpty()) {
                        listener.onError(this, ACTION_USER_INFOR, new Throwable("账号ID不能为空"));
                        return;
                    }
                    // Unlike ShareSDK, getDb here stays null until this dialog is confirmed.
                    db = new PlatformDb(userId, nameText.getText().toString().trim());
                    HashMap<String, Object> res = new HashMap<>();
                    res.put("id", db.getUserId());
                    res.put("nickname", db.getUserName());
                    listener.onComplete(this, ACTION_USER_INFOR, res);
                })
                .setNegativeButton("取消", (dialog, which) -> listener.onCancel(this, ACTION_USER_INFOR))
                .setOnCancelListener(dialog -> listener.onCancel(this, ACTION_USER_INFOR))
                .show();
    }
}
