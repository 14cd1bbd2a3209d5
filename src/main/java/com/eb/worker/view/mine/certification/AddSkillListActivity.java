/*
 * Shows the server's full list of skill classifications and opens SelectSkillActivity for the one
 * tapped. initData builds an adapter over the data list, attaches it to the RecyclerView and then
 * calls getData. getData's reply replaces the list's contents in place. The tapped bean travels as
 * a Parcelable under "skill", inside a Bundle stored as the "bundle" extra. A "refresh" event
 * carrying true closes this screen.
 */
package com.eb.worker.view.mine.certification;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.OptingView;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.view.factory.bean.PbServiceBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class AddSkillListActivity extends BaseActivity {

    @Bind(R.id.refresh_rlv)
    RecyclerView refreshRlv;
    private CommonAdapter<PbServiceBean> commonAdapter;
    /**
     * The same list instance that the adapter renders and the click handler indexes. It is only
     * cleared and refilled, never replaced; a new list would leave the adapter showing the old
     * one.
     */
    private List<PbServiceBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_skill_list);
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
    public String setTitleText() {
        return "添加技能";
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initData() {
        hideLoadingLayout();
        data = new ArrayList<>();
        // Each row uses the add_skill_list layout and shows only the bean's name, as the
        // OptingView's left text.
        commonAdapter = new CommonAdapter<PbServiceBean>(getApplicationContext(), R.layout.add_skill_list, data) {
            @Override
            protected void convert(ViewHolder holder, PbServiceBean bean, int position) {
                OptingView ovName = holder.getView(R.id.ov_name);
                ovName.setLeftText(bean.getName());
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        refreshRlv.setLayoutManager(layoutManager);
        refreshRlv.setAdapter(commonAdapter);

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes data directly, which holds because the adapter renders that
                // same list.
                PbServiceBean bean = data.get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The receiver has to read the "bundle" extra first, then the "skill" parcelable
                // from inside it.
                bundle.putParcelable("skill", bean);
                intent.setClass(getApplicationContext(), SelectSkillActivity.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });

        // Runs after the adapter is attached, so the notify in the reply redraws a live list.
        getData();
    }

    private void getData() {
        RxHttp.postForm("/getAllClassify")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asResponsePageList(PbServiceBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<List<PbServiceBean>>() {
                    @Override
                    public void accept(List<PbServiceBean> newList) throws Exception {
                        // Clearing before addAll makes a repeat fetch replace the rows instead of
                        // appending duplicates. An error leaves the current rows in place and only
                        // shows a toast.
                        data.clear();
                        data.addAll(newList);
                        if (commonAdapter != null) {
                            commonAdapter.notifyDataSetChanged();
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    @Subscriber(tag = "refresh")
    public void isRefresh(boolean is) {
        // A false value is ignored; only true closes the screen.
        if (is) {
            finish();
        }
    }
}
