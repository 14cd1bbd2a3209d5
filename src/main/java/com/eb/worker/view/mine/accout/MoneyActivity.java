/*
 * Runs the withdrawal form. The user's bank cards are loaded into data at start, the user picks
 * one from a bottom dialog, and the chosen card's id is posted with the typed amount to the
 * cash-out endpoint. The checkbox gates the steps: opening the picker always leaves it unchecked,
 * the dialog's confirm checks it only while a card is selected, and submit proceeds only while it
 * is checked. A successful cash-out hands the returned ApplyBean to WithDrawActivity and closes
 * this screen.
 */
package com.eb.worker.view.mine.accout;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.DialogUtil;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.mine.bean.ApplyBean;
import com.eb.worker.view.mine.bean.CardBean;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class MoneyActivity extends BaseActivity {


    @Bind(R.id.select_bank_card)
    RelativeLayout selectBankCard;
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.money_check)
    CheckBox checkBox;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.input_gold)
    EditText inputGold;

    /**
     * Null until the picker is first opened. Each opening builds a new adapter over the same data
     * list, and commonAdapter then refers to that newest one.
     */
    private CommonAdapter<CardBean> commonAdapter;
    private List<CardBean> data;
    /**
     * The dialog from the latest showCardPopup call; its cancel and confirm buttons dismiss it
     * through this field.
     */
    private Dialog cardDialog;
    /**
     * cardId of the card selected in the popup, sent as the withdrawal target. It is null while no
     * row is selected.
     */
    private String selectedCardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        data = new ArrayList<>();
        // Cards load up front so the picker has rows when first opened. No adapter exists yet, so
        // the reply only fills data.
        getData();
    }


    @OnClick({R.id.select_bank_card, R.id.money_check, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_bank_card:
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                }
                showCardPopup();
                break;
            case R.id.money_check:
                // Tapping a CheckBox toggles it before its click listener runs. Forcing it back to
                // unchecked means a direct tap never leaves it checked; only the dialog's confirm
                // can check it.
                checkBox.setChecked(false);
                showCardPopup();
                break;
            case R.id.submit:
                // A checked box stands for a confirmed card, so the request is sent only then.
                // Otherwise a tip toast asks the user to choose a bank card.
                if (checkBox.isChecked()) {
                    requestSubmit();
                } else {
                    showTipToast("请选择银行卡");
                }
                break;
        }
    }

    /**
     * Posts selectedCardId and the raw text of inputGold to the cash-out endpoint with the user's
     * token. On success the returned ApplyBean is handed to WithDrawActivity. On failure the
     * server's error message is shown and the form stays as it was.
     */
    private void requestSubmit() {
        String amount = inputGold.getText().toString();
        RxHttp.postForm("/client/finance/cashOut")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.cashOut(selectedCardId, amount))
                .asDataParser(ApplyBean.class)
                .as(RxLife.<ApplyBean>asOnMain(this))
                .subscribe(new Consumer<ApplyBean>() {
                    @Override
                    public void accept(final ApplyBean applyBean) throws Exception {

                        Intent intent = new Intent(getApplicationContext(), WithDrawActivity.class);
                        Bundle bundle = new Bundle();
                        // WithDrawActivity reads the bean back through these exact keys: the
                        // "bundle" extra, then "applyBean" inside it.
                        bundle.putParcelable("applyBean", applyBean);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                        // finish() closes the form, so going back from the record screen skips it.
                        finish();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {

                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * Each call builds a new adapter over data and shows it in a bottom-to-top dialog. Selection
     * lives in each CardBean's select flag, so a card chosen before shows as selected again when
     * the picker reopens, and selectedCardId keeps its value.
     */
    private void showCardPopup() {
        commonAdapter = new CommonAdapter<CardBean>(
                getApplicationContext(), R.layout.select_card, data) {
            @Override
            protected void convert(ViewHolder holder, CardBean item, int position) {
                if (item.isSelect()) {
                    holder.setBackgroundRes(R.id.select_card_img, R.drawable
                            .tx_xz_gx_dl);
                } else {
                    holder.setBackgroundRes(R.id.select_card_img, R.drawable
                            .tx_xz_gx_mr);
                }
                String belongBank = item.getBelongBank();
                String bankCard = item.getBankCard();
                // The label is the bank name followed by the last four digits in parentheses, e.g.
                // bank B with number ending 5678 shows B(5678). An empty or shorter number leaves
                // the label unset.
                if (!TextUtils.isEmpty(bankCard)) {
                    if (bankCard.length() >= 4) {
                        String num = bankCard.substring(bankCard.length() - 4, bankCard.length());
                        holder.setText(R.id.select_card_name, belongBank + "(" + num + ")");
                    }

                }

            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // This keeps at most one card selected: the tapped row toggles and every other row
                // is cleared. E.g. with row 1 selected, tapping row 2 selects 2 and clears 1;
                // tapping row 2 again clears it and leaves none selected.
                CardBean cardBean = null;
                for (int i = 0; i < data.size(); i++) {
                    cardBean = data.get(i);
                    if (i == position) {
                        if (cardBean.isSelect()) {
                            cardBean.setSelect(false);
                        } else {
                            cardBean.setSelect(true);
                        }
                    } else {
                        cardBean.setSelect(false);
                    }

                }
                // The whole list is redrawn because up to two rows may have changed their check
                // image.
                commonAdapter.notifyDataSetChanged();


                // selectedCardId follows the tapped row: its cardId when it ends up selected, null
                // when it was deselected.
                if (data.get(position).isSelect()) {
                    selectedCardId = data.get(position).getCardId();

                } else {
                    selectedCardId = null;
                }

            }
        });
        cardDialog = DialogUtil.showBottomToTopDialog(this, new DialogUtil
                .InitDialogView() {

            @Override
            public int getLayoutId() {
                return R.layout.card_list;
            }

            @Override
            public void initView(final Dialog dialog, final View view) {
                RecyclerView cardList = view.findViewById(R.id.card_list);
                TextView card_list_cancel = view.findViewById(R.id.card_list_cancel);
                TextView card_list_sure = view.findViewById(R.id.card_list_sure);

                if (commonAdapter != null) {
                    cardList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    cardList.setAdapter(commonAdapter);
                }
                // Cancel only dismisses. The checkbox stays unchecked as the opener left it, even
                // if a row is selected, so submit stays blocked until the dialog is confirmed.
                card_list_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cardDialog.dismiss();

                    }
                });


                // Confirm checks the checkbox only while a card is selected, which is what lets
                // submit proceed.
                card_list_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.e(">>>>>>>>>选择卡号" + selectedCardId);
                        checkBox.setChecked(selectedCardId != null);
                        cardDialog.dismiss();
                    }
                });


            }

            // Nothing runs on dismiss; the checkbox changes only through confirm.
            @Override
            public void onDismiss() {

            }
        });
    }


    /**
     * Fetches the card list with the token header and replaces data's contents. The adapter is
     * refreshed only if a picker has already been built. On error a toast is shown and data keeps
     * its earlier contents.
     */
    private void getData() {
        RxHttp.postForm("/client/finance/getBankCardList")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asResponsePageList(CardBean.class)
                .as(RxLife.<List<CardBean>>asOnMain(this))
                .subscribe(new Consumer<List<CardBean>>() {
                    @Override
                    public void accept(final List<CardBean> bean) throws Exception {
                        data.clear();
                        data.addAll(bean);
                        if (commonAdapter != null) {
                            commonAdapter.notifyDataSetChanged();
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {

                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * The base title bar stays visible with the withdrawal title, and its right image and text are
     * turned off.
     */
    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    public String setTitleText() {
        return "提现";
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
