/*
 * Shows one rules or agreement page, chosen by the string extra type, in a scrolling web view
 * under a title. initData sets the title for the chosen type and then takes one of two paths. The
 * eight numeric codes go to loadWeb, which asks the server for the HTML and passes it to setData
 * to render. The three text keys load a fixed H5 page through WebViewUtils. The remaining
 * overrides supply title-bar settings to BaseActivity.
 */
package com.eb.worker.view.mine.system;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.widget.TextView;

import butterknife.Bind;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;
import com.eb.worker.common.WebViewUtils;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.http.Url;
import com.eb.worker.view.mine.bean.TermsBean;
import com.eb.worker.widge.NestedScrollWebView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class ServiceActivity extends BaseActivity {

    @Bind(R.id.web)
    NestedScrollWebView webview;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
    }

    /**
     * An absent or empty type skips the switch. A type that matches no case, such as "8", leaves
     * both the title and the page untouched.
     */
    @Override
    protected void initData() {
        hideLoadingLayout();
        String type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "1":
                    tvTitle.setText("服务条款");
                    loadWeb(type);
                    break;
                case "2":
                    tvTitle.setText("用户条款");
                    loadWeb(type);
                    break;
                case "3":
                    tvTitle.setText("提现规则");
                    loadWeb(type);
                    break;
                case "4":
                    tvTitle.setText("分销规则");
                    loadWeb(type);
                    break;
                case "5":
                    tvTitle.setText("信用规则");
                    loadWeb(type);
                    break;
                case "6":
                    tvTitle.setText("合伙人规则");
                    loadWeb(type);
                    break;
                case "7":
                    tvTitle.setText("新手指南");
                    loadWeb(type);
                    break;
                case "9":
                    tvTitle.setText("推广人规则");
                    loadWeb(type);
                    break;
                // These keys bypass the request and setData, so the web settings applied there are
                // not set for these pages. All three load the same address under Url.baseUrl.
                case "用户协议":
                    tvTitle.setText("用户协议");
                    WebViewUtils.getHtml(Url.baseUrl + "/h5/user.html", webview);
                    break;
                case "隐私条款":
                    tvTitle.setText("隐私条款");
                    WebViewUtils.getHtml(Url.baseUrl + "/h5/user.html", webview);
                    break;
                case "隐私政策":
                    tvTitle.setText("隐私政策");
                    WebViewUtils.getHtml(Url.baseUrl + "/h5/user.html", webview);
                    break;
            }
        }
    }

    /**
     * Posts a form to /getClause with the user token header and the params built from type, parses
     * the reply's data into a TermsBean and hands its content to setData. RxLife.asOnMain delivers
     * the result on the main thread and disposes the request with this activity's lifecycle, so a
     * late reply does not touch views after destroy. A failure shows the error message as a toast.
     */
    private void loadWeb(String type) {
        RxHttp.postForm("/getClause")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.getBalanceDateList(type))
                .asDataParser(TermsBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<TermsBean>() {
                    @Override
                    public void accept(TermsBean bean) throws Exception {
                        String content = bean.getContent();
                        setData(content);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo data) throws Exception {
                        showErrorToast(data.getErrorMsg());
                    }
                });
    }

    /**
     * Configures the web view before every load. Text zoom is pinned at 100 percent so the HTML is
     * not rescaled, DOM storage and database are on, and LOAD_NO_CACHE fetches resources the HTML
     * references from the network rather than the cache.
     */
    private void setData(String content) {
        webview.getSettings().setTextZoom(100);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        Log.e("setData", " content = " + content);
        // A null content is replaced by an empty document, which clears any earlier page. The null
        // base URL means relative links in the HTML do not resolve against any site.
        if (content != null) {
            webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else {
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }
        webview.setBackgroundColor(getResources().getColor(R.color.color_f5));
    }

    /**
     * Title-bar settings for BaseActivity: fixed title text, no right image or right text, and
     * false from getIsGoneTitleBar.
     */
    @Override
    public String setTitleText() {
        return "服务条款";
    }

    @Override
    protected int setRightImg() {
        return 0;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }
}
