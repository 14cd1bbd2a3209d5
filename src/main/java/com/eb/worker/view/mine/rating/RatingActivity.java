/*
 * Shows the user's overall rating score for one month and that month's rating entries, each with a
 * star score, a numeric value, a time and a grid of label names. initData shows the current month,
 * attaches the list adapter to listRatingData and calls getData. getData loads the available
 * months into timeData, selects the first and calls getListData. getListData loads that month's
 * score and entries. Tapping the time view opens a popup listing timeData, and picking a month
 * reloads the list through getListData. Both lists are cleared and refilled in place, followed by
 * a notify on the adapter.
 */
package com.eb.worker.view.mine.rating;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.util.XPopupWindow;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.ScoreStartView;
import com.eb.worker.R;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.mine.bean.TatingBean;
import com.eb.worker.view.mine.system.ServiceActivity;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class RatingActivity extends BaseActivity {

    @Bind(R.id.rating_score)
    TextView ratingScore;
    @Bind(R.id.rating_rule)
    ImageView ratingRule;
    @Bind(R.id.rating_time)
    TextView ratingTime;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.rating_list)
    RecyclerView ratingList;
    /**
     * Month strings returned by getData; the popup adapter shows them and its click handler reads
     * them by position.
     */
    private List<String> timeData;

    private CommonAdapter<TatingBean.ContentBean.RatingBean> commonAdapter;
    private CommonAdapter<String> timeListAdapter;
    /**
     * The popup from the latest showTimePopup call; a month click dismisses it.
     */
    private XPopupWindow xPopupWindow;
    /**
     * Entries for the selected month, refilled by each getListData response.
     */
    private List<TatingBean.ContentBean.RatingBean> listRatingData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        //设置当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = new Date(System.currentTimeMillis());
        String format = sdf.format(date);
        ratingTime.setText(format);
        Logger.e("Date获取当前日期时间" + sdf.format(date));
        timeData = new ArrayList<>();
        listRatingData = new ArrayList<>();
        getIntent().getDoubleExtra("cPoint", 0);


        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<TatingBean.ContentBean.RatingBean>(getApplicationContext(), R.layout.rating_item, listRatingData) {
                @Override
                protected void convert(ViewHolder holder, TatingBean.ContentBean.RatingBean ratingBean, int position) {
                    int score = ratingBean.getRatingValue();
                    String time = ratingBean.getCreatTime();
                    ScoreStartView ratingScore = holder.getView(R.id.rating_score);
                    TextView ratingValue = holder.getView(R.id.rating_value);
                    TextView ratingTime = holder.getView(R.id.rating_time);
                    ratingScore.refresh(score);
                    // The integer score is shown with one decimal, so 4 becomes "4.0".
                    ratingValue.setText(score + ".0");
                    ratingTime.setText(time);
                    RecyclerView rating_attitude = holder.getView(R.id.rating_attitude);
                    List<TatingBean.ContentBean.RatingBean.RatingLabelBean> ratingLabel = ratingBean.getRatingLabel();
                    CommonAdapter<TatingBean.ContentBean.RatingBean.RatingLabelBean> labelAdapter = new CommonAdapter<TatingBean.ContentBean.RatingBean.RatingLabelBean>(getApplicationContext(), R.layout.master_attitude_item, ratingLabel) {
                        @Override
                        protected void convert(ViewHolder holder, TatingBean.ContentBean.RatingBean.RatingLabelBean ratingLabelBean, int position) {
                            holder.setText(R.id.master_attitude_text, ratingLabelBean.getLabelName());
                        }
                    };
                    // Lays the labels out four per row.
                    rating_attitude.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
                    rating_attitude.setAdapter(labelAdapter);
                }
            };
        } else {
            commonAdapter.notifyDataSetChanged();
        }
        ratingList.setLayoutManager(new LinearLayoutManager(RatingActivity.this));
        ratingList.setAdapter(commonAdapter);
        getData();
    }

    private void getData() {
        // The response is parsed as a list of month strings; RxLife.asOnMain delivers it on the
        // main thread and ends the subscription with the activity's lifecycle.
        RxHttp.postForm("/client/rating/getDateList")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asResponsePageList(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    timeData.clear();
                    timeData.addAll(result);
                    // With an empty list no month is chosen and no entries are loaded, so the
                    // screen keeps the current month and an empty list.
                    if (result != null && !result.isEmpty()) {
                        // The first month from the server becomes the default selection.
                        String cTime = timeData.get(0);
                        ratingTime.setText(cTime);
                        getListData(cTime);
                    }
                }, (OnError) error -> {
                    showErrorToast(error.getErrorMsg());
                });
    }

    private void getListData(String time) {
        // Sends the chosen month, plus the fixed value 1, as form fields built by
        // RequestParamUtils.
        RxHttp.postForm("/client/rating/getList")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.getList(time, 1))
                .asDataParser(TatingBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    // The overall score for the month fills the header text.
                    int cPoint = result.getContent().getCPoint();
                    ratingScore.setText(cPoint + "");
                    List<TatingBean.ContentBean.RatingBean> rating = result.getContent().getRating();
                    // Clearing first keeps the previous month's entries from staying in the list.
                    listRatingData.clear();
                    listRatingData.addAll(rating);
                    if (commonAdapter != null) {
                        commonAdapter.notifyDataSetChanged();
                    }
                }, (OnError) error -> {
                    showErrorToast(error.getErrorMsg());
                });
    }

    /**
     * Keeps the title bar visible with this title and no right-side image or text.
     */
    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    public String setTitleText() {
        return "我的评分";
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

    @OnClick({R.id.rating_time, R.id.rating_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rating_time:
                showTimePopup();
                break;
            case R.id.rating_rule:
                Intent intent = new Intent(getApplicationContext(), ServiceActivity.class);
                // ServiceActivity receives type "5" to decide what it shows.
                intent.putExtra("type", "5");
                startActivity(intent);
                break;
        }
    }

    private void showTimePopup() {
        // The adapter is created once over timeData; later calls only notify it, so it reflects
        // the latest month list.
        if (timeListAdapter == null) {
            timeListAdapter = new CommonAdapter<String>(getApplicationContext(), R.layout.rating_list_time_item, timeData) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    holder.setText(R.id.time, s);
                }
            };
        } else {
            timeListAdapter.notifyDataSetChanged();
        }
        // The listener is set again on each call; it looks up the tapped month in timeData by
        // position, shows it and reloads entries for it.
        timeListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String s = timeData.get(position);
                ratingTime.setText(s);
                getListData(s);
                // xPopupWindow is assigned just below, before the popup can be shown, so a click
                // normally finds it set.
                if (xPopupWindow != null) {
                    xPopupWindow.dismiss();
                }
            }
        });
        // A new popup is built on every call, anchored to the time view, using the
        // rating_time_layout layout.
        xPopupWindow = new XPopupWindow(RatingActivity.this, ratingTime, new XPopupWindow.InitPopupWindowView() {
            @Override
            public void initView(View mView) {
                RecyclerView rating_time_list = mView.findViewById(R.id.rating_time_list);
                rating_time_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                // Always true here, since the adapter was created above if missing.
                if (timeListAdapter != null) {
                    rating_time_list.setAdapter(timeListAdapter);
                    timeListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public int getLayoutId() {
                return R.layout.rating_time_layout;
            }
        });
        xPopupWindow.showPopupWindow(ratingTime);
    }
}
