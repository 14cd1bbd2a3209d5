/*
 * Shows the signed-in user's bank cards and lets the user delete one or open the add-card screen.
 * initData builds an adapter over the shared data list and then calls getData, whose reply
 * replaces data's contents and redraws the list. Deleting a row asks the server first and removes
 * the item locally only on success. An addSuccess event carrying true reloads the whole list, so
 * cards added on the other screen show up here.
 */
package com.eb.worker.view.mine.accout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.mine.bean.CardBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class BankCardActivity extends BaseActivity {


    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.bank_card_list)
    RecyclerView bankCardList;
    /**
     * Backing list for commonAdapter. It is created once in initData and after that only cleared,
     * refilled and trimmed in place, never reassigned.
     */
    private List<CardBean> data;
    private CommonAdapter<CardBean> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        tvRight.setText("添加");
        tvRight.setTextColor(getResources().getColor(R.color.themeColor));
        data = new ArrayList<>();
        commonAdapter = new CommonAdapter<CardBean>(
                getApplicationContext(), R.layout.card_item, data) {
            @Override
            protected void convert(ViewHolder holder, CardBean item, int position) {
                // Rows alternate style by position: odd positions (1, 3, ...) get the blue rounded
                // background and one icon, even positions (0, 2, ...) the plain rounded background
                // and the other icon.
                if (position % 2 == 1) {
                    holder.itemView.setBackgroundResource(R.drawable.round_blue_btn);
                    holder.setBackgroundRes(R.id.bank_img, R.drawable.yhk_icon_yhk);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.round_btn);
                    holder.setBackgroundRes(R.id.bank_img, R.drawable.wdyhk_icon);
                }
                String bankType = item.getBankType();
                String belongBank = item.getBelongBank();
                String bankCard = item.getBankCard();
                // Only the last four characters of the card number are shown, e.g.
                // 6222000011112233 gives 2233. An empty number or one shorter than four characters
                // skips setText, so num_card is left untouched for that bind.
                if (!TextUtils.isEmpty(bankCard)) {
                    if (bankCard.length() >= 4) {
                        String num = bankCard.substring(bankCard.length() - 4, bankCard.length());
                        holder.setText(R.id.num_card, num);
                    }

                }
                holder.setText(R.id.bank_card, belongBank);
                holder.setText(R.id.type_card, bankType);
            }
        };
        bankCardList.setLayoutManager(new LinearLayoutManager(this));
        bankCardList.setAdapter(commonAdapter);

        // delete_card gets its listener inside the row click, so it responds only after its row
        // has been tapped once. The row's position is read when delete is tapped, so it still
        // holds after earlier rows were removed.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                View deleteCard = holder.itemView.findViewById(R.id.delete_card);
                deleteCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION: the row is already being removed.
                        int at = holder.getAdapterPosition();
                        if (at != RecyclerView.NO_POSITION) {
                            CardBean cardBean = data.get(at);
                            requestDeleteCard(cardBean, at);
                        }
                    }
                });


            }
        });

        // getData runs last, after commonAdapter exists, so the reply's null check passes and the
        // list is redrawn when cards arrive.
        getData();
    }

    /**
     * Posts the card's cardId to the delete endpoint with the user's token. On success it shows
     * the server's message, removes the item at position from data and notifies just that removal
     * so the rows below shift up. On failure only the error toast appears and the list is
     * unchanged. The RxLife binding delivers on the main thread and ties the request to this
     * activity.
     */
    private void requestDeleteCard(CardBean cardBean, final int position) {
        String cardId = cardBean.getCardId();
        RxHttp.postForm("/client/finance/deleteBankCard")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.deleteBankCard(cardId))
                .asDataParser(String.class)
                .as(RxLife.<String>asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(final String s) throws Exception {

                        showSuccessToast(s);
                        // Removal is by index, so position must still be the row that was read
                        // when delete was tapped.
                        data.remove(position);
                        if (commonAdapter != null) commonAdapter
                                .notifyItemRemoved(position);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {

                        showErrorToast(error.getErrorMsg());
                    }
                });
    }


    /**
     * Fetches the user's card list as CardBean items with the token header. It replaces data's
     * contents wholesale and redraws every row. On error it shows a toast and keeps the rows
     * already listed. It is called at start and on each addSuccess refresh.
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
     * Opens AddCardActivity. The generated binder attaches this method to tv_right through a
     * debouncing listener.
     */
    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        startActivity(new Intent(getApplicationContext(), AddCardActivity.class));
    }

    /**
     * Only true triggers a reload; an event carrying false is ignored.
     */
    @Subscriber(tag = "addSuccess")
    public void refershData(boolean isrefresh) {
        if (isrefresh) {
            getData();
        }
    }

    /**
     * The base title bar stays visible with this screen's title, and its own right image and text
     * are turned off, since tvRight carries the add action.
     */
    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    public String setTitleText() {
        return "我的银行卡";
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
