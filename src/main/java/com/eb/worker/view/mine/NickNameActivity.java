/*
 * Lets the user change their nickname: the title bar shows a save text tinted with the theme
 * color, and tapping it sends the trimmed input to the server. On success the screen closes and
 * the new name is posted on the event bus under updateName. MineActivity uses that event to update
 * its header.
 */
package com.eb.worker.view.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import org.simple.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class NickNameActivity extends BaseActivity {

    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.input_name)
    EditText inputName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }

    @Override
    protected int setRightImg() {
        return 0;
    }

    @Override
    protected String setRightText() {
        return "保存";
    }

    @Override
    public String setTitleText() {
        return "昵称";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // Only the color is set here; the save label itself comes from setRightText.
        tvRight.setTextColor(getResources().getColor(R.color.themeColor));
    }


    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        // The input is trimmed, so whitespace-only text fails the empty check.
        String name = inputName.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            RxHttp.postForm("/client/user/saveUser")
                    .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                    .add(RequestParamUtils.saveUser("", name))
                    .asDataParser(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String result) throws Exception {
                            // finish comes before the toast and the event post. Both still run,
                            // because finish only schedules the close.
                            finish();
                            showSuccessToast("修改成功");
                            EventBus.getDefault().post(name, "updateName");
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            showErrorToast(error.getErrorMsg());
                        }
                    });
        } else {
            // Nothing is sent when the trimmed name is empty; only a tip toast is shown.
            showTipToast("请输入昵称");
        }
    }
}
