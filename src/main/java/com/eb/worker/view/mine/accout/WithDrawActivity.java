/*
 * Shows the outcome of a cash-out request as read-only rows, built from the ApplyBean that
 * MoneyActivity puts in the launching intent. initData reads that bean once and fills the amount,
 * account phone, card number and creation time in grey. The state row gets only the theme colour.
 */
package com.eb.worker.view.mine.accout;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.OptingView;
import com.eb.worker.R;
import com.eb.worker.view.mine.bean.ApplyBean;

/**
 * 提现记录
 */
public class WithDrawActivity extends BaseActivity {

    @Bind(R.id.apply_state)
    OptingView applyState;
    @Bind(R.id.apply_gold)
    OptingView applyGold;
    @Bind(R.id.apply_account)
    OptingView applyAccount;
    @Bind(R.id.apply_account2)
    OptingView applyAccount2;
    @Bind(R.id.apply_time)
    OptingView applyTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_drowd);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        Intent intent = getIntent();
        Bundle bundleExtra = intent.getBundleExtra("bundle");
        // Requires the launching intent to carry a "bundle" extra holding a Parcelable under
        // "applyBean"; without them this line dereferences null.
        ApplyBean applyBean = bundleExtra.getParcelable("applyBean");
        // applyState only gets a colour here; no text is set on it in this code.
        applyState.setRightTextColor(getResources().getColor(R.color.themeColor));
        double tradeMoney = applyBean.getTradeMoney();
        String bankCard = applyBean.getBankCard();
        String creatTime = applyBean.getCreatTime();
        String phone = applyBean.getPhone();
        String arrivalPhone = applyBean.getArrivalPhone();

        applyGold.setRightTextColor(getResources().getColor(R.color.color_99));
        applyAccount.setRightTextColor(getResources().getColor(R.color.color_99));
        applyAccount2.setRightTextColor(getResources().getColor(R.color.color_99));
        applyTime.setRightTextColor(getResources().getColor(R.color.color_99));
        // The amount is the yuan sign followed by Java's default double text, e.g. 100.0 shows as
        // ￥100.0 and 0.5 as ￥0.5.
        applyGold.setRightText("￥" + tradeMoney);
        applyAccount.setRightText(phone);
        applyAccount2.setRightText(bankCard);
        applyTime.setRightText(creatTime);
    }


    /**
     * The base title bar stays visible with the record title, and its right image and text are
     * turned off.
     */
    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    public String setTitleText() {
        return "提现记录";
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected int setRightImg() {
        return 0;
    }
}
