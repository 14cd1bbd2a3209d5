/*
 * Collects a cardholder name, card number and phone number and sends them to the add-bank-card
 * endpoint. On success it closes itself and posts true under the addSuccess tag. AccountActivity
 * subscribes to that tag to query the card list again, so the tag string must match on both sides.
 * A submit tap goes through onViewClicked to requestAddCard, which checks the inputs before any
 * request is made.
 */
package com.eb.worker.view.mine.accout;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class AddCardActivity extends BaseActivity {


    @Bind(R.id.add_card_name)
    EditText addCardName;
    @Bind(R.id.ll_1)
    LinearLayout ll1;
    @Bind(R.id.add_card_num)
    EditText addCardNum;
    @Bind(R.id.ll_2)
    LinearLayout ll2;
    @Bind(R.id.add_card_phone)
    EditText addCardPhone;
    @Bind(R.id.ll_3)
    LinearLayout ll3;
    @Bind(R.id.add_card_submit)
    TextView addCardSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
    }

    @Override
    protected void initData() {
        // Removes the loading layout at once, since nothing is fetched when the form opens.
        hideLoadingLayout();
    }

    @OnClick(R.id.add_card_submit)
    public void onViewClicked() {
        requestAddCard();
    }

    /**
     * 添加银行卡
     */
    private void requestAddCard() {
        String name = addCardName.getText().toString();
        String card = addCardNum.getText().toString();
        String phone = addCardPhone.getText().toString();
        // Only emptiness is checked, so a value made of spaces or a malformed number is still
        // sent.
        if(TextUtils.isEmpty(name)||TextUtils.isEmpty(phone)||TextUtils.isEmpty(card)){
            showTipToast("请完善卡号信息");
            return;
        }
        RxHttp.postForm("/client/finance/addBankCard")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.addBankCard(card,name,phone))
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The toast and the event below still run after finish, because finish
                        // only schedules the close.
                        finish();
                        showSuccessToast("添加成功");
                        EventBus.getDefault().post(true,"addSuccess");
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // On failure the screen stays open with the entered values, so the user
                        // can correct them and submit again.
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    @Override
    public boolean getIsGoneTitleBar() {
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
    public String setTitleText() {
        return "添加银行卡";
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }
}
