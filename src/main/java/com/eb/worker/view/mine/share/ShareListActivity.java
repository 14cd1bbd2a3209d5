/*
 * Shows either the user's share records or their team members in one RecyclerView, picked in
 * initData from the "type" intent extra. Each mode builds its adapter over a local list that
 * starts empty and attaches it. It then posts a form request carrying the user's token. The
 * response replaces the list contents and refreshes the adapter, and a failure shows the error
 * message as a toast. The title-bar overrides return fixed values to the base activity.
 */
package com.eb.worker.view.mine.share;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.worker.R;
import com.eb.worker.http.OnError;
import com.eb.worker.view.mine.bean.ShareBean;
import com.eb.worker.view.mine.bean.TeamBean;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class ShareListActivity extends BaseActivity {

    @Bind(R.id.share_list)
    RecyclerView shareList;
    @Bind(R.id.tv_title)
    TextView tvTivel;

    /**
     * Each adapter is created on the first initData call of its mode, and one call attaches only
     * one of the two to shareList.
     */
    private CommonAdapter<ShareBean> commonAdapter;
    private CommonAdapter<TeamBean> teamAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_detail);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // Only a type of exactly "分享记录" selects share records, and every other value shows the
        // team list.
        if (getIntent().getStringExtra("type").equals("分享记录")) {
            tvTivel.setText("分享记录");
            List<ShareBean> data = new ArrayList<>();
            if (commonAdapter == null) {
                // The adapter is built over data, which stays empty until the request below fills
                // it.
                commonAdapter = new CommonAdapter<ShareBean>(getApplicationContext(), R.layout.share_item, data) {
                    @Override
                    protected void convert(ViewHolder holder, ShareBean item, int position) {
                        RoundImageView header = holder.getView(R.id.share_img);
                        ImageUtil.setImage(getApplicationContext(), item.getPortrait(), header, R.drawable.img_defaulthead);

                        holder.setText(R.id.share_name, item.getUserName());
                        holder.setText(R.id.share_time, item.getAddTime());
                        // The amount gets a yuan sign in front, so a trade money of 12.5 shows as
                        // ￥12.5.
                        holder.setText(R.id.share_gold, "￥" + item.getTradeMoney());
                    }
                };
            } else {
                commonAdapter.notifyDataSetChanged();
            }
            // RecyclerView lays out no rows without a layout manager, and LinearLayoutManager
            // stacks them in one vertical list.
            shareList.setLayoutManager(new LinearLayoutManager(this));
            shareList.setAdapter(commonAdapter);

            // Parses a paged list of ShareBean. RxLife delivers the result on the main thread and
            // ties the subscription to this activity's lifecycle.
            RxHttp.postForm("/client/qrcode/getShareRecord")
                    .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                    .asResponsePageList(ShareBean.class)
                    .as(RxLife.asOnMain(ShareListActivity.this))
                    .subscribe(shareBeans -> {
                        // Clearing first replaces the rows rather than appending, so a repeated
                        // response does not duplicate them.
                        data.clear();
                        data.addAll(shareBeans);
                        if (commonAdapter != null) {
                            commonAdapter.notifyDataSetChanged();
                        }
                    }, (OnError) errorInfo -> showErrorToast(errorInfo.getErrorMsg()));
        } else {
            // Mirrors the share branch, using TeamBean rows, the team_* views and the getMyTeam
            // endpoint.
            tvTivel.setText("我的团队");
            List<TeamBean> teamData = new ArrayList<>();
            if (teamAdapter == null) {
                teamAdapter = new CommonAdapter<TeamBean>(getApplicationContext(),
                        R.layout.tream_item, teamData) {
                    @Override
                    protected void convert(ViewHolder holder, TeamBean item, int position) {
                        RoundImageView header = holder.getView(R.id.team_img);
                        ImageUtil.setImage(getApplicationContext(), item.getPortrait(), header, R.drawable.img_defaulthead);
                        holder.setText(R.id.team_name, item.getUserName());
                        holder.setText(R.id.team_gold, item.getAddTime());
                    }
                };
            } else {
                teamAdapter.notifyDataSetChanged();
            }
            shareList.setLayoutManager(new LinearLayoutManager(this));
            shareList.setAdapter(teamAdapter);

            RxHttp.postForm("/client/qrcode/getMyTeam")
                    .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                    .asResponsePageList(TeamBean.class)
                    .as(RxLife.asOnMain(ShareListActivity.this))
                    .subscribe(teamBeans -> {
                        // The list is cleared before adding, as in the share branch, so that rows
                        // are replaced.
                        teamData.clear();
                        teamData.addAll(teamBeans);
                        if (teamAdapter != null) {
                            teamAdapter.notifyDataSetChanged();
                        }
                    }, (OnError) errorInfo -> showErrorToast(errorInfo.getErrorMsg()));
        }
    }

    /**
     * Returns the share-records title in both modes, while the title for the current mode goes to
     * tvTivel in initData.
     */
    @Override
    public String setTitleText() {
        return "分享记录";
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    /**
     * The title bar stays visible and shows no right-side image or text.
     */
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

}
