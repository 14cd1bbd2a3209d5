/*
 * Shows a two-pane training screen: a left list of categories fetched from
 * /client/train/getClassify and a right list of video groups for the chosen category. initData
 * creates the shared lists, initLeft wires the left adapter, and getLeftData fills it and
 * auto-selects the first category. Selecting a category calls getRightData, whose result
 * showRightData flattens into groups with videos as sub-items for RightAdapte. Tapping a video
 * parcels its bean into an intent for VideoDetailActivity. On destroy the activity posts true
 * under the tag "isFb" on the default EventBus.
 */
package com.eb.worker.view.training;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.factory.bean.PbServiceBean;
import com.eb.worker.view.training.adapter.RightAdapte;
import com.eb.worker.view.training.bean.TrainBean;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class TrainingActivity extends BaseActivity {

    @Bind(R.id.left_list)
    RecyclerView leftListView;
    @Bind(R.id.refresh_rlv)
    RecyclerView rightListView;
    @Bind(R.id.refresh_srl)
    SmartRefreshLayout refreshSrl;

    /**
     * Backing list of leftAdapter: the adapter is built over this same list, so it is refilled in
     * place with clear and addAll and never reassigned.
     */
    private List<PbServiceBean> data;
    private List<TrainBean> rightData;
    /**
     * Entries handed to RightAdapte; cleared before each rebuild so groups from the previous
     * category do not remain.
     */
    private List<MultiItemEntity> res;
    private CommonAdapter<PbServiceBean> leftAdapter;
    private CommonAdapter<TrainBean.TbTrainVideoListBean> commonAdapter;
    private RightAdapte rightAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training);
    }

    @Override
    public String setTitleText() {
        return "培训";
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


    @Override
    protected void initData() {
        hideLoadingLayout();
        // The lists must exist before initLeft, because the left adapter captures the data
        // reference when it is created; getLeftData then fills that list.
        data = new ArrayList<>();
        rightData = new ArrayList<>();
        res = new ArrayList<>();
        initLeft();
        getLeftData();
    }


    @SuppressLint("WrongConstant")
    private void initLeft() {
        // The adapter is created only on the first call; later calls just refresh it, while the
        // click listener and layout manager are set again each time.
        if (leftAdapter == null) {
            leftAdapter = new CommonAdapter<PbServiceBean>(getApplicationContext(), R.layout.rubbish_left, data) {

                @Override
                protected void convert(ViewHolder holder, PbServiceBean pbServiceBean, int position) {
                    TextView left = holder.getView(R.id.left_text);
                    holder.setText(R.id.left_text, pbServiceBean.getName());
                    if (pbServiceBean.isSelect()) {
                        left.setTextColor(getResources().getColor(R.color.themeColor));
                    } else {
                        left.setTextColor(getResources().getColor(R.color.color_33));
                    }
                }
            };
        } else {
            leftAdapter.notifyDataSetChanged();
        }
        leftAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Exactly one category ends up selected. For example, tapping position 2 of 4
                // clears items 0, 1 and 3, marks item 2, redraws the colours, and requests that
                // category's videos.
                PbServiceBean pbServiceBean = data.get(position);
                for (int i = 0; i < data.size(); i++) {
                    PbServiceBean bean = data.get(i);
                    if (i == position) {
                        bean.setSelect(true);
                    } else {
                        bean.setSelect(false);
                    }
                }
                leftAdapter.notifyDataSetChanged();
                //通过classifyId重新刷新界面
                String id = pbServiceBean.getClassifyId();
                getRightData(id);
            }
        });
        LinearLayoutManager leftLayoutManager = new LinearLayoutManager(TrainingActivity.this);
        leftLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        leftListView.setLayoutManager(leftLayoutManager);
        leftListView.setAdapter(leftAdapter);
    }

    private void getLeftData() {
        RxHttp.get("/client/train/getClassify")
                .asResponsePageList(PbServiceBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(list -> {
                            // On a null or empty response nothing changes: no category is selected
                            // and the right list stays empty.
                            if (list != null && !list.isEmpty()) {
                                data.clear();
                                data.addAll(list);
                                if (leftAdapter != null) {
                                    leftAdapter.notifyDataSetChanged();
                                }
                                // The first category is marked selected and its videos are
                                // requested, so the screen opens on it without a tap.
                                PbServiceBean pbServiceBean = list.get(0);
                                String classifyId = pbServiceBean.getClassifyId();
                                pbServiceBean.setSelect(true);
                                //通过classifyId重新刷新界面
                                getRightData(classifyId);
                            }
                        },
                        (OnError) errorInfo -> showErrorToast(errorInfo.getErrorMsg())
                );
    }

    private void getRightData(String id) {
        // Authenticated with the stored user token in the X-EB-Token header; the query parameters
        // for the category id are built by RequestParamUtils.listVedio.
        RxHttp.get("/client/train/listVedio")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.listVedio(id, "10", "1"))
                .asResponsePageList(TrainBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(list -> {
                    // The previous category's groups are replaced, and res is emptied so
                    // showRightData rebuilds it from scratch.
                    rightData.clear();
                    rightData.addAll(list);
                    res.clear();
                    showRightData();
                }, (OnError) errorInfo -> showErrorToast(errorInfo.getErrorMsg()));
    }

    private void showRightData(){
        // Each TrainBean becomes one group whose video list entries are added as its sub-items.
        // For example, 2 groups with 3 and 1 videos give res 2 entries carrying 3 and 1 sub-items.
        for (int i = 0; i < rightData.size(); i++) {
            TrainBean trainBean = rightData.get(i);
            for (int j=0;j<trainBean.getTbTrainVideoList().size();j++){
                trainBean.addSubItem(trainBean.getTbTrainVideoList().get(j));
            }
            res.add(trainBean);
        }
        // The adapter is created once over res; later calls reuse it and only notify, since res is
        // the same list refilled in place.
        if (rightAdapter == null) {
            //创建适配器
            rightAdapter = new RightAdapte(res);
        } else {
            rightAdapter.notifyDataSetChanged();
        }
        rightListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rightListView.setAdapter(rightAdapter);
        // The clicked entity is cast to a video bean, so only video sub-items may reach this
        // callback.
        rightAdapter.setSelectVideoListener(new RightAdapte.SelectVideoListener() {
            @Override
            public void onVideoOnClick(int index, MultiItemEntity multiItemEntity) {
                TrainBean.TbTrainVideoListBean bean = (TrainBean.TbTrainVideoListBean) multiItemEntity;
                // The bean travels as the Parcelable "bean" inside a Bundle stored under the extra
                // "bundle"; VideoDetailActivity.initData reads it back with those same keys.
                Intent intent = new Intent(getApplicationContext(), VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("bean", bean);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Posted before the superclass teardown so subscribers on the "isFb" tag receive true as
        // this screen closes.
        EventBus.getDefault().post(true, "isFb");
        super.onDestroy();
    }
}
