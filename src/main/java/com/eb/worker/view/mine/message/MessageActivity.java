/*
 * Lists the user's messages page by page from the server and lets each row be opened or deleted.
 * initData builds the adapter over the shared data list, wires the row and refresh listeners, then
 * starts a refresh. The refresh and load-more callbacks set page and call getDataMessage, whose
 * result replaces or extends data. Row clicks pass that row's content to MessageDetailActivity,
 * and delete clicks call deleteMessage, which drops the row locally only after the server call
 * succeeds. Both requests send the stored user token in a header and deliver results on the main
 * thread, tied to this activity's life.
 */
package com.eb.worker.view.mine.message;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.view.mine.adapter.MessageListAdapte;
import com.eb.worker.view.mine.bean.MessageBean;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 消息中心
 */
public class MessageActivity extends BaseActivity{

    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.refresh_rlv)
    RecyclerView refreshRlv;
    @Bind(R.id.refresh_srl)
    SmartRefreshLayout refreshSrl;
    private MessageListAdapte messageListAdapter;
    /**
     * Page number sent to the server. It starts at 1, is reset to 1 on refresh and goes up by one
     * on each load-more, and back down when that load-more fails.
     */
    private int page=1;
    /**
     * The same list object is handed to the adapter and afterwards only changed in place (clear,
     * addAll, remove), each time followed by notifyDataSetChanged.
     */
    private List<MessageBean.ContentBean> data;
    private boolean isShowManagement = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        data = new ArrayList<>();
        messageListAdapter = new MessageListAdapte(R.layout.message_item,data);
        refreshRlv.setLayoutManager(new LinearLayoutManager(this));
        refreshRlv.setAdapter(messageListAdapter);

        messageListAdapter.setDeleteSkillListener(new MessageListAdapte.DeleteSkillListener() {
            @Override
            public void onDeleteClick(int position, String id) {
                // The row leaves the list only once the server confirms the delete; a failed
                // delete keeps it and shows the error.
                deleteMessage(position,id);

            }

            @Override
            public void onItemOnClick(int position) {
                // Only the row's content text is passed on, under the extra key "info" that
                // MessageDetailActivity reads back.
                MessageBean.ContentBean contentBean = data.get(position);
                Intent intent = new Intent(getApplicationContext(),MessageDetailActivity.class);
                intent.putExtra("info",contentBean.getContent());
                startActivity(intent);
            }
        });


        refreshSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Steps to the next page before requesting it; if that request fails, the error
                // handler steps back so the next load-more asks for the same page again.
                page++;
                getDataMessage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to the first page so the success handler clears data instead of
                // appending.
                page = 1;
                getDataMessage();
            }
        });

        // autoRefresh fires onRefresh, so the first page is loaded from here with page already at
        // 1.
        refreshSrl.autoRefresh();
    }

    /**
     * Posts the message id to the delete endpoint and, on success, removes the entry at the
     * clicked position and redraws the list.
     */
    private void deleteMessage(int position , String id){
        RxHttp.postForm("/client/info/delete")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add("infoId",id)
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception{
                        data.remove(position);
                        if(messageListAdapter != null){
                            messageListAdapter.notifyDataSetChanged();
                        }
                    }
                }, new OnError(){
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * Posts the current page number as a form field and parses the response data into a
     * MessageBean whose content holds that page's rows.
     */
    private void getDataMessage(){
        RxHttp.postForm("/client/info/getList")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add("page",""+page)
                .asDataParser(MessageBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<MessageBean>() {
                    @Override
                    public void accept(MessageBean messageBean) throws Exception{
                        // One handler serves both refresh and load-more, so both finish calls are
                        // made whichever gesture started the request; the null check covers the
                        // field having been cleared, as the binder's unbind does.
                        if(refreshSrl != null){
                            refreshSrl.finishRefresh();
                            refreshSrl.finishLoadMore();
                        }
                        List<MessageBean.ContentBean> content = messageBean.getContent();
                        // A later page adds to the rows shown (as InfoActivity does).
                        if (page == 1) {
                            // Example: with pages 1 and 2 showing, a pull refresh sets page to 1,
                            // so every shown row is dropped and replaced by the new first page.
                            data.clear();
                        }
                        data.addAll(content);
                        if(messageListAdapter != null){
                            messageListAdapter.notifyDataSetChanged();
                        }
                    }
                }, new OnError(){
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        if(refreshSrl != null){
                            refreshSrl.finishRefresh();
                            refreshSrl.finishLoadMore();
                        }
                        // Undoes the load-more increment; page 1 is never decremented, so page
                        // stays at least 1. Example: a failed load of page 3 leaves page at 2, and
                        // the next load-more asks for 3 again.
                        if (page > 1) {
                            page--;
                        }
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }


    /**
     * Base-class settings: the title bar stays visible with a fixed title and no right-hand image
     * or text.
     */
    @Override
    public boolean getIsGoneTitleBar() {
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
        return "消息中心";
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }
}
