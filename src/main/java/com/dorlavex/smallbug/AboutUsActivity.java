/*
 * Screen that shows an about page in a WebView. initUIData sets up the WebView, enabling
 * JavaScript, DOM storage and caching, allowing mixed content and third-party cookies, and
 * blocking file-URL access, then loads a fixed URL. getData is another way to fill the page: it
 * posts an about-us request, renders the returned HTML on success and shows the server or error
 * message otherwise.
 */
package com.dorlavex.smallbug;

import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisavio.common.NetService.BaseResponse;
import com.brisavio.common.NetService.NetReqModleNew;
import com.brisavio.common.NetService.OnHttpCallBack;
import com.brisavio.common.base.BaseActivity;
import com.brisavio.common.baseUtils.Constants;
import com.brisavio.common.baseUtils.UIHelper;

import java.util.HashMap;
import java.util.Map;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.act_about_us);
    }

    @Override
    protected void initUIData() {
        // Every setting is applied before the loadUrl call at the end, so the first load already
        // uses them.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);//设置不支持缩放
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(true); //图片适应屏幕
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // File access is off here, and the two file-URL flags below also stop local files from
        // reading other origins.
        webSettings.setAllowFileAccess(false);
        webSettings.setBlockNetworkImage(false); //网页图片随页面一起加载

        //不允许本地文件进行跨域访问
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webView.setVerticalScrollBarEnabled(false); //垂直不显示滚动条

        //允许https页面加载http内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_ALWAYS_ALLOW lets an https page load http resources; the setting only
            // exists from Lollipop on, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //高版本cookie
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            CookieManager cookieManager = CookieManager.getInstance();
            // Third-party cookies are enabled per WebView with this call, which is also available
            // only from Lollipop.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        //滚动条覆盖在内容内部
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl("http://app.example/app_about.html");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected String getPageTitle() {
        return "关于我们";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    private void getData(){
        final NetReqModleNew netReqModleNew=new NetReqModleNew(this);
        netReqModleNew.showProgress();
        Map<String,Object>map=new HashMap<>();
        map.put("app","user_about_us");

        netReqModleNew.postHttp(Constants.LOGIN, 100, this, map, new OnHttpCallBack<BaseResponse>() {
            @Override
            public void onSuccessful(int i, BaseResponse response) {
                netReqModleNew.hindProgress();
                // A code of 1 means success; the returned string is loaded as HTML with a null
                // base URL, so relative links in it have no server to resolve against.
                if(response.getCode()==1){
                    webView.loadDataWithBaseURL(null, response.getData(), "text/html", "utf-8",null);
                }else {
                    UIHelper.ToastMessage(AboutUsActivity.this,response.getMessage());
                }
            }

            @Override
            public void onFaild(int i, BaseResponse response, String s) {
                // The progress indicator is hidden on both the success and the failure path, so it
                // does not stay on screen after the request ends.
                netReqModleNew.hindProgress();
                UIHelper.ToastMessage(AboutUsActivity.this,s);
            }
        });
    }
}
