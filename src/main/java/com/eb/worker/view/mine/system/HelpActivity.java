/*
 * Shows a list of help questions fetched from the server and opens a full-screen dialog with the
 * matching answer when a question is tapped. initData builds an empty backing list, a recycler
 * adapter over it and the click listener, then requests the problem list. The response refills
 * that same list in place and refreshes the adapter. The answer dialog is created once and kept in
 * a field, so later taps only swap its text and show it again.
 */
package com.eb.worker.view.mine.system;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.DialogUtil;
import com.eb.baselibrary.widget.OptingView;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.view.mine.bean.HelpBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 帮助中心
 *
 */
public class HelpActivity extends BaseActivity {

    @Bind(R.id.help_lis)
    RecyclerView helpLis;
    /**
     * Shared by the adapter and the click listener, and handed to the adapter at construction, so
     * it is refilled in place rather than replaced.
     */
    private List<HelpBean> data;
    private CommonAdapter<HelpBean> commonAdapter;
    private Dialog fullDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        data = new ArrayList<>();
        if (commonAdapter == null) {
            // Each row shows only the question; the answer stays in the bean until its row is
            // tapped.
            commonAdapter = new CommonAdapter<HelpBean>(getApplicationContext(), R.layout.help_item, data) {
                @Override
                protected void convert(ViewHolder holder, HelpBean bean, int position) {
                    ((OptingView)holder.getView(R.id.ov_item)).setLeftText(bean.getQuestion());
                }
            };
        } else {
            commonAdapter.notifyDataSetChanged();
        }
        helpLis.setLayoutManager(new LinearLayoutManager(this));
        helpLis.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position indexes straight into data, so rows and list entries must
                // stay in the same order.
                String answer = data.get(position).getAnswer();
                showFullDialog(answer);
            }
        });
        // The request starts after the adapter and listener are in place, so even an immediate
        // reply has an adapter to refresh.
        getProblemList();
    }

    private void getProblemList() {
        RxHttp.postForm("/getProblemList")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asResponsePageList(HelpBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<List<HelpBean>>() {
                    @Override
                    public void accept(List<HelpBean> helpBeans) throws Exception {
                        // Clearing before adding replaces the previous contents instead of
                        // appending, so repeated loads do not duplicate questions; an empty reply
                        // leaves an empty list.
                        data.clear();
                        data.addAll(helpBeans);
                        if (commonAdapter != null) commonAdapter.notifyDataSetChanged();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    private void showFullDialog(final String answer) {
        if (fullDialog == null) {
            // On the first tap the answer is written inside initView while the dialog's views are
            // set up. The left back area only dismisses the dialog and the field stays set, which
            // is why later taps reach the else branch.
            fullDialog = DialogUtil.showFullViewDialog(this, new DialogUtil.InitDialogView() {
                @Override
                public void initView(final Dialog dialog, View view) {
                    RelativeLayout rl_left = view.findViewById(R.id.rl_left);
                    TextView title = view.findViewById(R.id.tv_title);
                    TextView content = view.findViewById(R.id.help_content);
                    title.setText("问题解答");
                    rl_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    content.setText(answer);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.help_dialog;
                }

                @Override
                public void onDismiss() {

                }
            });
        } else {
            // the dialog is reused, so refresh the answer before showing it again
            ((TextView) fullDialog.findViewById(R.id.help_content)).setText(answer);
            fullDialog.show();
        }
    }

    @Override
    public String setTitleText() {
        return "帮助中心";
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
}
