/*
 * Serves two text-entry screens from one activity: a feedback form posted to the server, and a
 * personal introduction editor saved to the user profile. A boolean intent extra picks the mode
 * when initData sets the title, the hint and which action control shows, and a text watcher keeps
 * a character counter current. Taps go through onViewClicked to the submit or save routine. Each
 * routine trims the input, validates it, sends a form POST with the user's token and closes the
 * screen on success.
 */
package com.eb.worker.view.mine.system;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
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

/**
 * 意见反馈
 *
 */
public class FeedBackActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.submit)
    TextView submit;
    /**
     * Rewrites the counter on every edit from the full current length, so typing 15 characters
     * shows 15/200; the other two callbacks are left empty.
     */
    private TextWatcher myTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int len = s.length();
            tvNum.setText(len + "/200");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // A missing extra reads as false, so callers must pass true to get the feedback mode.
        // Otherwise the screen acts as the introduction editor, and the save text on the right is
        // its only action.
        if (getIntent().getBooleanExtra("type", false)) {
            tvTitle.setText("意见反馈");
            submit.setVisibility(View.VISIBLE);
            etInput.setHint("请填写10个字以上的问题描述");
        } else {
            tvRight.setText("保存");
            tvTitle.setText("个人介绍");
            tvRight.setTextColor(getResources().getColor(R.color.themeColor));
            submit.setVisibility(View.GONE);
            etInput.setHint("请输入文字...");
        }
        // The counter is only set from this watcher, so it keeps its layout text until the first
        // edit.
        etInput.addTextChangedListener(myTextWatcher);
    }

    @OnClick({R.id.submit, R.id.tv_right})
    public void onViewClicked(View view) {
        // Only the two ids registered in the binder are handled; any other view falls through the
        // switch and does nothing.
        switch (view.getId()) {
            case R.id.submit:
                submitFeedBack();
                break;
            case R.id.tv_right:
                saveInfo();
                break;
        }
    }

    private void submitFeedBack() {
        final String content = etInput.getText().toString().trim();
        int len = content.length();
        // Content is trimmed first, so a length above 9 means at least ten characters after
        // trimming. For example, "  hello  " trims to length 5 and only gets the tip toast.
        if (!TextUtils.isEmpty(content) && len > 9) {
            // RxLife ties the request to this activity and delivers results on the main thread, so
            // the callbacks can touch views and finish the screen.
            RxHttp.postForm("/submitBack")
                    .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                    .add("content", content)
                    .asDataParser(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            finish();
                            showSuccessToast("反馈成功");
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            showErrorToast(error.getErrorMsg());
                        }
                    });
        } else {
            showTipToast("请填写10个字以上的问题描述");
        }
    }

    private void saveInfo() {
        final String content = etInput.getText().toString().trim();
        // Only emptiness is checked here; no minimum length applies to the introduction.
        if (!TextUtils.isEmpty(content)) {
            RxHttp.postForm("/client/user/saveUser")
                    .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                    .add(RequestParamUtils.saveUser(content, ""))
                    .asDataParser(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            finish();
                            showSuccessToast("已保存");
                            // The saved text is broadcast under the introduce tag so subscribers
                            // elsewhere can show the new introduction; it is sent only after the
                            // server accepts it.
                            EventBus.getDefault().post(content, "introduce");
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            showErrorToast(error.getErrorMsg());
                        }
                    });
        } else {
            showTipToast("请输入文字...");
        }
    }

    @Override
    public String setTitleText() {
        return "";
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
        return null;
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }
}
