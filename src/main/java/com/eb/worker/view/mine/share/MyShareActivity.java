/*
 * Shows the user's share code page and links to related screens. initData loads the code page into
 * a WebView with the user token as a request header. When the screen is launched with isSpread
 * equal to 1, it also labels the become-promoter row as VIP and disables it. onViewClicked routes
 * the four clickable views to a download, two modes of ShareListActivity and BecomeActivity. The
 * refresh_2 subscriber applies the same VIP state after BecomeActivity reports a successful
 * payment.
 */
package com.eb.worker.view.mine.share;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.OptingView;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.Url;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class MyShareActivity extends BaseActivity{
    @Bind(R.id.share_img)
    WebView shareImg;
    @Bind(R.id.share_save_img)
    TextView shareSaveImg;
    @Bind(R.id.share_record)
    OptingView shareRecord;
    @Bind(R.id.share_team)
    OptingView shareTeam;
    @Bind(R.id.share_become_team)
    OptingView shareBecomeTeam;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initData() {
        hideLoadingLayout();
        // JavaScript is enabled for the page, and wide viewport plus overview mode scale it to fit
        // the WebView's width.
        shareImg.getSettings().setJavaScriptEnabled(true);
        shareImg.getSettings().setUseWideViewPort(true);
        shareImg.getSettings().setLoadWithOverviewMode(true);
        // The token goes as an extra HTTP header with the page request, the same X-EB-Token header
        // the RxHttp calls send.
        Map<String, String> map = new HashMap<String, String>();
        map.put("X-EB-Token", UserUtil.getInstanse().getToken());
        shareImg.loadUrl(Url.baseUrl + "/client/qrcode/generateQrcode", map);
        // isSpread defaults to 0 when the extra is missing, which leaves the row enabled with its
        // layout label.
        int spread = getIntent().getIntExtra("isSpread", 0);
        if (spread == 1) {//已经是VIP推广人
            shareBecomeTeam.setLeftText("VIP推广人");
            shareBecomeTeam.setEnabled(false);
        }
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    public String setTitleText() {
        return "我的分享码";
    }

    @OnClick({R.id.share_save_img, R.id.share_record, R.id.share_team, R.id.share_become_team})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_save_img:
                downloadImg();
                break;
            // Both list entries open ShareListActivity and differ only in the type extra, a
            // Chinese label for share records or for my team.
            case R.id.share_record:
                Intent intent = new Intent(getApplicationContext(), ShareListActivity.class);
                intent.putExtra("type", "分享记录");
                startActivity(intent);
                break;
            case R.id.share_team:
                Intent team = new Intent(getApplicationContext(), ShareListActivity.class);
                team.putExtra("type", "我的团队");
                startActivity(team);
                break;
            case R.id.share_become_team:
                BecomeActivity.launch(this);
                break;
        }
    }

    private void downloadImg() {
        // Saves the image to worker/worker_share.png in the app's folder on external storage. The
        // consumer receives the saved path, which is shown to the user.
        RxHttp.get("/pic/20190917/15687146188781568714619833388.png.png")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asDownload(getExternalFilesDir(null) + "/worker/worker_share.png")
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Toast.makeText(getApplicationContext(), "保存至:" + s, Toast.LENGTH_LONG).show();
                    }
                }, new OnError(){
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setRightImg() {
        return 0;
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }

    @Override
    protected String setRightText() {
        return null;
    }
    /**
     * Receives the flag BecomeActivity posts after either payment succeeds. false is ignored, and
     * true gives the row the same VIP state as isSpread 1.
     */
    @Subscriber(tag = "refresh_2")
    public void setRefresh2(boolean isRefresh) {
     if (isRefresh){
         shareBecomeTeam.setLeftText("VIP推广人");
         shareBecomeTeam.setEnabled(false);
     }
    }
}
