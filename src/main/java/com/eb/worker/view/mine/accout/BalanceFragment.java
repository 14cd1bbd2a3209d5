/*
 * Shows one kind of account record, chosen by the "title" argument: the withdrawal title gives
 * type "2" and any other title gives type "1". initData sets up the record list, then
 * getDateBalance fetches the dates that have records of that type, shows the first date and loads
 * its records through getTimeRecord, which fills the total and replaces the list contents. Tapping
 * the date text opens a popup of all fetched dates, and choosing one reloads the records for that
 * date. dateList and recordList are shared by the adapters and the request callbacks, so they are
 * cleared and refilled in place rather than replaced.
 */
package com.eb.worker.view.mine.accout;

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
import com.eb.baselibrary.util.XPopupWindow;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.mine.bean.BalanceBean;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class BalanceFragment extends BaseFragment {

    @Bind(R.id.account_time)
    TextView accountTime;
    @Bind(R.id.account_balance)
    TextView accountBalance;
    @Bind(R.id.account_list)
    RecyclerView accountList;

    /**
     * Sent as the record-type parameter of both requests. When the arguments or the title are
     * missing, it keeps its previous value, which is null on the first run.
     */
    private String type;
    /**
     * Backing list of commonAdapter. getTimeRecord swaps its contents and then notifies the
     * adapter.
     */
    private List<BalanceBean.ContentBean.TradeBean> recordList;
    private CommonAdapter<BalanceBean.ContentBean.TradeBean> commonAdapter;
    /**
     * Backing list of timeListAdapter and the source of the first date shown. Popup item clicks
     * read it by position, so it must match what the popup displays.
     */
    private List<String> dateList;
    private CommonAdapter<String> timeListAdapter;
    /**
     * Replaced each time the popup opens, and kept so an item click can dismiss the window that is
     * showing.
     */
    private XPopupWindow xPopupWindow;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_banlance;
    }

    @Override
    protected void initData() {
        try {
            String title = getArguments().getString("title");
            // Must equal the withdrawal tab title in AccountActivity's title list exactly; any
            // other text falls to type "1".
            if (title.equals("提现记录")) {
                type = "2";
            } else {
                type = "1";
            }
        } catch (NullPointerException e) {
            Logger.e("??????>>>>NullPointerException");
        }

        // Kept when initData runs again, because the surviving adapters read these same lists.
        if (recordList == null) {
            recordList = new ArrayList<>();
        }
        if (dateList == null) {
            dateList = new ArrayList<>();
        }

        if (commonAdapter == null) {
            // The adapter holds recordList itself, so a later clear and addAll followed by a
            // notify is enough to redraw the list.
            commonAdapter = new CommonAdapter<BalanceBean.ContentBean.TradeBean>(getActivity(), R.layout.account_balance_item, recordList) {
                @Override
                protected void convert(ViewHolder holder, BalanceBean.ContentBean.TradeBean tradeBean, int position) {
                    String creatDate = tradeBean.getCreatDate();
                    double tradeMoney = tradeBean.getTradeMoney();
                    tradeBean.getAction();
                    holder.setText(R.id.record_state, tradeBean.getTitle());
                    holder.setText(R.id.record_time, creatDate);
                    // The double is concatenated as is, so 12.5 shows as ￥12.5 and 100 as ￥100.0.
                    holder.setText(R.id.record_num, "￥" + tradeMoney);
                }
            };
        } else {
            commonAdapter.notifyDataSetChanged();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        accountList.setLayoutManager(layoutManager);
        accountList.setAdapter(commonAdapter);
        // Records load only after the date list arrives, since getTimeRecord needs a date.
        getDateBalance();
    }

    private void getDateBalance() {
        RxHttp.postForm("/client/finance/getDateList")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.getBalanceDateList(type))
                .asResponsePageList(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> dates) throws Exception {
                        // The old dates are dropped even when the new answer is empty, and then
                        // the popup lists nothing.
                        dateList.clear();
                        dateList.addAll(dates);
                        // With dates, the first entry becomes the shown date and its records load.
                        // With none, the date text, total and list keep what they showed before.
                        if (dates != null && !dates.isEmpty()) {
                            String date = dateList.get(0);
                            accountTime.setText(date);
                            getTimeRecord(date);
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    private void getTimeRecord(String date) {
        // Each call replaces the list with the records of one date. Answers arrive asynchronously,
        // so after quick picks the last answer to arrive decides what is shown.
        RxHttp.postForm("/client/finance/getRradeList")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.getRradeList(date, "1", type))
                .asDataParser(BalanceBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<BalanceBean>() {
                    @Override
                    public void accept(BalanceBean balanceBean) throws Exception {
                        double totalMoney = balanceBean.getContent().getTotalMoney();
                        // The date text takes the requested date, so a pick from the popup shows
                        // up only once its records arrive. A total of 250.0, for example, shows as
                        // 合计金额:￥250.0.
                        accountTime.setText(date);
                        accountBalance.setText("合计金额:￥"+totalMoney);
                        List<BalanceBean.ContentBean.TradeBean> trade = balanceBean.getContent().getTrade();
                        recordList.clear();
                        recordList.addAll(trade);
                        // Guarded because onDestroy sets the adapter to null.
                        if(commonAdapter!=null){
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


    @OnClick({R.id.account_time, R.id.account_balance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_time:
                showTimePopup();
                break;
            case R.id.account_balance:
                // Taps on the total are received but do nothing.
                break;
        }
    }

    private void showTimePopup() {
        // Built over dateList on the first open and reused after that, so a new date list reaches
        // it through the shared list.
        if (timeListAdapter == null) {
            timeListAdapter = new CommonAdapter<String>(getActivity(), R.layout.rating_list_time_item, dateList) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    holder.setText(R.id.time, s);
                }
            };

        } else {
            timeListAdapter.notifyDataSetChanged();
        }

        // Set again on every open. The position indexes dateList, the list this adapter displays.
        timeListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String s = dateList.get(position);
                getTimeRecord(s);
                if (xPopupWindow != null) {
                    xPopupWindow.dismiss();
                }
            }
        });

        // A new window is built on each open and replaces the stored reference, so the item
        // listener dismisses the latest one.
        xPopupWindow = new XPopupWindow(getActivity(), accountTime, new XPopupWindow.InitPopupWindowView() {
            @Override
            public void initView(View view) {
                RecyclerView rv = view.findViewById(R.id.rating_time_list);
                rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                // The adapter is attached to the popup's own list and refreshed so it shows the
                // current dates.
                if (timeListAdapter != null) {
                    rv.setAdapter(timeListAdapter);
                    timeListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public int getLayoutId() {
                return R.layout.rating_time_layout;
            }
        });

        xPopupWindow.showPopupWindow(accountTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the adapters cleared, a later initData on this instance builds new ones around the
        // kept lists, and getTimeRecord's null guard skips the notify.
        if (commonAdapter != null) {
            commonAdapter = null;
        }
        if (timeListAdapter != null) {
            timeListAdapter = null;
        }
    }
}
