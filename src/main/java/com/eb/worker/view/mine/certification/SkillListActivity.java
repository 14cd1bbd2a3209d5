/*
 * Lists the user's certified skills, lets the user delete one and opens AddSkillListActivity to
 * add more. initData creates the data list, gives it to the adapter in a vertical RecyclerView,
 * registers the delete callback and loads the list through getSkillList. Both network callbacks
 * change that same list in place and then notify the adapter: getSkillList replaces its contents
 * and requestDelete removes one entry once the server confirms. A true "refresh" event reloads the
 * list.
 */
package com.eb.worker.view.mine.certification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.mine.adapter.SkillListAdapter;
import com.eb.worker.view.mine.bean.SkillListBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class SkillListActivity extends BaseActivity {
    @Bind(R.id.refresh_rlv)
    RecyclerView refreshRlv;
    @Bind(R.id.tv_right)
    TextView tvRight;
    private SkillListAdapter skillListAdapter;
    /**
     * This is the same list instance the adapter holds, so it must be changed in place and then
     * notified; assigning a new list would leave the adapter showing the old one.
     */
    private List<SkillListBean> data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_list);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // Must be created before the adapter is built at the line below, because the adapter is
        // given this reference.
        data = new ArrayList<>();
        tvRight.setTextColor(getResources().getColor(R.color.themeColor));

        skillListAdapter = new SkillListAdapter(R.layout.skill_list_item,data);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        refreshRlv.setLayoutManager(manager);
        refreshRlv.setAdapter(skillListAdapter);

        // The adapter reports the tapped row's position and its skill id; the id goes to the
        // server, and the position is used to remove the row locally.
        skillListAdapter.setDeleteSkillListener(new SkillListAdapter.DeleteSkillListener() {
            @Override
            public void onDeleteClick(int position, String skillId) {
                requestDelete(position,skillId);
            }
        });
        getSkillList();

    }
    /**
     * The local list changes only after the server reports success; on error a toast is shown and
     * the list is left as it was.
     */
    private void requestDelete(final int position, String skillId) {
        RxHttp.postForm("/client/approve/deleteSkill")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.deleteSkill(skillId))
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String data) throws Exception {
                                   // Qualified with SkillListActivity.this because the callback
                                   // parameter named data hides the field.
                                   SkillListActivity.this.data.remove(position);
                                       if (skillListAdapter != null) {
                                           skillListAdapter.notifyDataSetChanged();
                                       }
                               }
                           },
                        new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                showErrorToast(error.getErrorMsg());
                            }
                        });
    }
    /**
     * The whole list is fetched each time, and the adapter is refreshed only when the response
     * arrives.
     */
    private void getSkillList() {
        RxHttp.postForm("/client/approve/getSkillList")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asResponsePageList(SkillListBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<List<SkillListBean>>() {
                               @Override
                               public void accept(final List<SkillListBean> skillListBeans) throws Exception {
                                   // Clearing first makes the response replace the list rather
                                   // than add to it: three shown items and a reply of two leave
                                   // two.
                                   data.clear();
                                   data.addAll(skillListBeans);
                                   if (skillListAdapter != null) {
                                       skillListAdapter.notifyDataSetChanged();
                                   }
                               }
                           },
                        new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                showErrorToast(error.getErrorMsg());
                            }
                        });
    }
    /**
     * Only tv_right is bound to this handler; the switch leaves room for other ids but ignores
     * them.
     */
    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                addSkill();
                break;
        }
    }

    private void addSkill() {
        startActivity(new Intent(getApplicationContext(), AddSkillListActivity.class));
    }
    /**
     * Fired by the "refresh" tag, which SelectSkillActivity also listens to; here a true value
     * reloads the list from the server.
     */
    @Subscriber(tag = "refresh")
    public void isRefresh(boolean refresh) {
        if (refresh) {
            getSkillList();
        }
    }
    /**
     * Title bar shown, with the text "添加" set as its right text and no right image.
     */
    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    protected String setRightText() {
        return "添加";
    }

    @Override
    protected int setRightImg() {
        return 0;
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }

    @Override
    public String setTitleText() {
        return "技能认证";
    }
}
