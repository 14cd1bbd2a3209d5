/*
 * Shows the worker's account balance, a bank-card entry and a two-tab pager of balance records,
 * and allows withdrawal only when a bank card is on file. initData fires one request for the card
 * list and one for the balance, then builds a pager whose two tabs are both BalanceFragment, told
 * apart only by their titles. The card-list answer sets notCard, which onViewClicked reads when
 * withdraw is tapped. The addSuccess event from AddCardActivity reruns the card query, so a newly
 * added card unlocks withdrawal without reopening the screen.
 */
package com.eb.worker.view.mine.accout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.view.mine.adapter.AccountFragmentAdapter;
import com.eb.worker.view.mine.bean.CardBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

/**
 * 账户中心
 */

public class AccountActivity extends BaseActivity {


    @Bind(R.id.account_balance)
    TextView accountBalance;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.account_with_draw)
    ImageView accountWithDraw;
    @Bind(R.id.account_tab)
    XTabLayout accountTab;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.account_view_pager)
    ViewPager accountViewPager;

    /**
     * Stays true until the card list comes back with a card, so a withdraw tap before that
     * response, or after it fails, does not open MoneyActivity.
     */
    private boolean notCard = true;
    /**
     * Built once and reused. If initData runs again, the same adapter is notified and set on the
     * pager again.
     */
    private AccountFragmentAdapter accountFragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout whose ids the bound fields are looked up from.
        setContentView(R.layout.activity_account);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // Both requests are asynchronous, so the pager is built without waiting for them, and
        // notCard keeps its true default until the card answer arrives.
        getData();
        tvRight.setText("我的银行卡");
        tvRight.setTextColor(getResources().getColor(R.color.themeColor));
        getBalance();

        // 设置fragment数据
        List<Class> fragmentClasses = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        titleList.add("入账记录");
        titleList.add("提现记录");
        // Adds one BalanceFragment class per title, so the two lists stay the same length and tab
        // i pairs class i with title i. The fragment picks its record type from its "title"
        // argument.
        for (int i = 0; i < titleList.size(); i++) {
            fragmentClasses.add(BalanceFragment.class);
        }

        if(accountFragmentAdapter==null){
            accountFragmentAdapter=new AccountFragmentAdapter(getSupportFragmentManager(),fragmentClasses,titleList);
        }else{
            accountFragmentAdapter.notifyDataSetChanged();
        }

        accountViewPager.setAdapter(accountFragmentAdapter);

        accountTab.setIndicatorMargin(225);
        // Linked after setAdapter, so the pager already has its pages when the tabs attach to it.
        accountTab.setupWithViewPager(accountViewPager);

    }

    /**
     * 是否绑卡，没绑卡不能提现
     */
    private void getData() {
        // An empty list blocks withdrawal and a non-empty list allows it.
        RxHttp.postForm("/client/finance/getBankCardList")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asResponsePageList(CardBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<List<CardBean>>() {
                    @Override
                    public void accept(List<CardBean> cardList) throws Exception {
                        // Assigned on every answer rather than only set to false, so a later query
                        // that finds no cards blocks withdrawal again.
                        notCard = cardList.isEmpty();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // A failed query leaves notCard as it was and only shows the server's
                        // message.
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * 账户余额
     */
    private void getBalance() {
        RxHttp.postForm("/client/finance/balance")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String balance) throws Exception {
                        // The balance string is shown exactly as the server sends it, with no
                        // formatting.
                        accountBalance.setText(balance);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    @OnClick({R.id.tv_right, R.id.account_with_draw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_with_draw:
                // False only after the server returned a card.
                if (notCard) {
                    showTipToast("请添加银行卡");
                } else {
                    startActivity(new Intent(getApplicationContext(), MoneyActivity.class));
                }
                break;
            case R.id.tv_right:
                // The bank-card screen opens whatever notCard holds.
                startActivity(new Intent(getApplicationContext(), BankCardActivity.class));
                break;
        }
    }

    /**
     * Sent by AddCardActivity after a card is added, so withdrawal is checked again.
     */
    @Subscriber(tag = "addSuccess")
    public void refreshCard(boolean isRefresh) {
        // A false payload does nothing. AddCardActivity posts true.
        if (isRefresh) {
            getData();
        }
    }

    @Override
    public boolean getIsGoneTitleBar() {
        // Keeps the base title bar visible with the title from setTitleText; the 0, null and false
        // below leave it with no right image or text.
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
        return "账户中心";
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }
}
