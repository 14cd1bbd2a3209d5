/*
 * Shows a three-level service category tree in a grid and runs in one of two modes, chosen by the
 * boolean extra "filter". Without it, the categories under the "pId" extra are loaded and fully
 * expanded, and tapping a leaf opens FactoryActivity with the joined names and the leaf's
 * classifyId; a result code of 33 from that activity closes this screen too. With it, all
 * categories are loaded, and each tap toggles a leaf's select flag and mirrors it in a SeachDbDao
 * store. The right title button then posts the stored ids as one comma-separated string on
 * EventBus and finishes. Both loaders turn the server lists into adapter sub-items and then share
 * the same grid setup and tap handling.
 */
package com.eb.worker.view.factory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;
import com.eb.worker.db.SeachDbDao;
import com.eb.worker.http.OnError;
import com.eb.worker.view.factory.adapter.ExpandableItemAdapter;
import com.eb.worker.view.factory.bean.PbServiceBean;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class SkillActivity extends BaseActivity {

    @Bind(R.id.skill_input)
    EditText skillInput;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.skill_rlv)
    RecyclerView skillRlv;
    /**
     * Created by the first successful load and reused by later loads; set back to null in
     * onDestroy.
     */
    private ExpandableItemAdapter expandableItemAdapter;
    /**
     * Parent category id from the "pId" extra, sent as a form field to /getParentClassify; it is
     * set only outside filter mode.
     */
    private String pId;
    /**
     * Second-level bean of the most recent leaf tap, read from the adapter data at the tapped
     * position.
     */
    private PbServiceBean.ChildrenBeanX level2Bean;
    /**
     * Read once in initData and checked again on every leaf tap to choose between opening
     * FactoryActivity and toggling a selection.
     */
    private boolean isFilter;
    /**
     * Store of selected classify ids; it is created only in filter mode, where the tap handler and
     * filter() use it.
     */
    private SeachDbDao seachDbDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // Defaults to false, so an intent without the extra opens the publish flow.
        isFilter = getIntent().getBooleanExtra("filter", false);
        if (isFilter) {
            requestData();
            tvTitle.setText("筛选");
            tvRight.setText("确定");
            tvRight.setTextColor(getResources().getColor(R.color.themeColor));
            // The store is opened on "worker.db", and deleteData runs before the tap handler can
            // insert any id.
            seachDbDao = new SeachDbDao("worker.db", getApplicationContext());
            seachDbDao.deleteData();
        } else {
            tvTitle.setText("发布需求");
            // Outside filter mode only the subtree of this parent id is requested.
            pId = getIntent().getStringExtra("pId");
            requestPidData();
        }
    }

    /**
     * Posts pId with the user token as the X-EB-Token header to /getParentClassify, builds the
     * adapter with true and expands every group, so the leaves show at once. Errors go to
     * showErrorToast. RxLife.asOnMain ties the subscription to this activity and delivers results
     * on the main thread.
     */
    private void requestPidData() {
        List<MultiItemEntity> res = new ArrayList<>();
        RxHttp.postForm("/getParentClassify")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add("pId", pId)
                .asResponsePageList(PbServiceBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe((Consumer<List<PbServiceBean>>) s -> {
                    Logger.e("加载成功");
                    // A null list leaves the grid empty and shows no error.
                    if (s != null) {

                        // Each second-level bean first gets its own children as sub-items and is
                        // then added under its top-level bean, so the adapter can expand three
                        // levels. For example, one root with two groups of three leaves gives one
                        // root, two groups and six leaves.
                        for (int i = 0; i < s.size(); i++) {
                            PbServiceBean item = s.get(i);
                            for (int j = 0; j < item.getChildren().size(); j++) {
                                PbServiceBean.ChildrenBeanX childrenBeanX = item.getChildren().get(j);
                                for (int k = 0; k < childrenBeanX.getChildren().size(); k++) {
                                    childrenBeanX.addSubItem(childrenBeanX.getChildren().get(k));
                                }
                                item.addSubItem(childrenBeanX);
                            }
                            res.add(item);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The first load creates the adapter from res; a later load only
                                // notifies the existing adapter.
                                if (expandableItemAdapter == null) {
                                    expandableItemAdapter = new ExpandableItemAdapter(res,true);
                                } else {
                                    expandableItemAdapter.notifyDataSetChanged();
                                }
                                // Four columns. Items of view type 3 take one column, so four fit
                                // in a row, and every other type spans all four, giving each
                                // header a full row.
                                GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 4);
                                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                    @Override
                                    public int getSpanSize(int position) {
                                        int type = expandableItemAdapter.getItemViewType(position);
                                        if (type == 3) {
                                            return 1;
                                        } else {
                                            return manager.getSpanCount();
                                        }
                                    }
                                });
                                skillRlv.setLayoutManager(manager);
                                skillRlv.setAdapter(expandableItemAdapter);
                                // Only this mode expands every group; requestData does not call
                                // expandAll.
                                expandableItemAdapter.expandAll();
                                expandableItemAdapter.setOnItemClickListener(new ExpandableItemAdapter.OnItemClickListener() {
                                    @Override
                                    public void itemOnClick(int position, MultiItemEntity bean) {
                                        // The entry at the tapped position is cast to the
                                        // second-level type, and its parent position gives the
                                        // top-level bean, so all three names of the leaf are at
                                        // hand.
                                        level2Bean = (PbServiceBean.ChildrenBeanX) expandableItemAdapter.getData().get(position);
                                        int parentPosition = expandableItemAdapter.getParentPosition(level2Bean);
                                        PbServiceBean item = (PbServiceBean) expandableItemAdapter.getData().get(parentPosition);
                                        PbServiceBean.ChildrenBeanX.ChildrenBean childrenBean = (PbServiceBean.ChildrenBeanX.ChildrenBean) bean;
                                        if (!isFilter) {
                                            Intent intent = new Intent(getApplicationContext(), FactoryActivity.class);
                                            // For example, the names Home, Repair and Pipes give
                                            // "Home-Repair-Pipes". Request code 33 matches the
                                            // check in onActivityResult.
                                            intent.putExtra("type", item.getName() + "-" + level2Bean.getName() + "-" + childrenBean.getName());
                                            intent.putExtra("typeId", childrenBean.getClassifyId());
                                            startActivityForResult(intent, 33);
                                        } else {
                                            String classifyId = childrenBean.getClassifyId();
                                            // Flips the leaf's select flag and keeps the store in
                                            // step; the hasData checks stop an id being inserted
                                            // twice or an absent one being deleted.
                                            if (childrenBean.isSelect()) {
                                                childrenBean.setSelect(false);
                                                if (seachDbDao.hasData(classifyId)) {
                                                    seachDbDao.delete(classifyId);
                                                }
                                            } else {
                                                childrenBean.setSelect(true);
                                                if (!seachDbDao.hasData(classifyId)) {
                                                    seachDbDao.insertData(classifyId);
                                                }
                                            }
                                            // A full refresh redraws the changed selection state.
                                            expandableItemAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        });
                    }
                }, (OnError) errorInfo -> {
                    showErrorToast(errorInfo.getErrorMsg());
                });
    }

    /**
     * Loads every category from /getAllClassify with only the token header, into an adapter built
     * with false and left unexpanded. The conversion, grid layout and tap handling are the same as
     * in requestPidData.
     */
    @SuppressLint("CheckResult")
    private void requestData() {
        List<MultiItemEntity> res = new ArrayList<>();
        RxHttp.postForm("/getAllClassify")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asResponsePageList(PbServiceBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe((Consumer<List<PbServiceBean>>) s -> {
                    Logger.e("加载成功");
                    if (s != null) {

                        for (int i = 0; i < s.size(); i++) {
                            PbServiceBean item = s.get(i);
                            for (int j = 0; j < item.getChildren().size(); j++) {
                                PbServiceBean.ChildrenBeanX childrenBeanX = item.getChildren().get(j);
                                for (int k = 0; k < childrenBeanX.getChildren().size(); k++) {
                                    childrenBeanX.addSubItem(childrenBeanX.getChildren().get(k));
                                }
                                item.addSubItem(childrenBeanX);
                            }
                            res.add(item);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (expandableItemAdapter == null) {
                                    expandableItemAdapter = new ExpandableItemAdapter(res,false);
                                } else {
                                    expandableItemAdapter.notifyDataSetChanged();
                                }
                                GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 4);
                                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                    @Override
                                    public int getSpanSize(int position) {
                                        int type = expandableItemAdapter.getItemViewType(position);
                                        if (type == 3) {
                                            return 1;
                                        } else {
                                            return manager.getSpanCount();
                                        }
                                    }
                                });
                                skillRlv.setLayoutManager(manager);
                                skillRlv.setAdapter(expandableItemAdapter);
                                expandableItemAdapter.setOnItemClickListener(new ExpandableItemAdapter.OnItemClickListener() {
                                    @Override
                                    public void itemOnClick(int position, MultiItemEntity bean) {
                                        level2Bean = (PbServiceBean.ChildrenBeanX) expandableItemAdapter.getData().get(position);
                                        int parentPosition = expandableItemAdapter.getParentPosition(level2Bean);
                                        PbServiceBean item = (PbServiceBean) expandableItemAdapter.getData().get(parentPosition);
                                        PbServiceBean.ChildrenBeanX.ChildrenBean childrenBean = (PbServiceBean.ChildrenBeanX.ChildrenBean) bean;
                                        if (!isFilter) {
                                            Intent intent = new Intent(getApplicationContext(), FactoryActivity.class);
                                            intent.putExtra("type", item.getName() + "-" + level2Bean.getName() + "-" + childrenBean.getName());
                                            intent.putExtra("typeId", childrenBean.getClassifyId());
                                            startActivityForResult(intent, 33);
                                        } else {
                                            String classifyId = childrenBean.getClassifyId();
                                            if (childrenBean.isSelect()) {
                                                childrenBean.setSelect(false);
                                                if (seachDbDao.hasData(classifyId)) {
                                                    seachDbDao.delete(classifyId);
                                                }
                                            } else {
                                                childrenBean.setSelect(true);
                                                if (!seachDbDao.hasData(classifyId)) {
                                                    seachDbDao.insertData(classifyId);
                                                }
                                            }
                                            expandableItemAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        });
                    }

                }, (OnError) e -> showErrorToast(e.getErrorMsg()));
    }

    @Override
    public void onDestroy() {
        // The "isFb" event is posted before super.onDestroy on every close, in either mode.
        EventBus.getDefault().post(true, "isFb");
        super.onDestroy();
        if (expandableItemAdapter != null) {
            expandableItemAdapter = null;
        }
    }

    /**
     * Only tv_right is bound here, so each click reaches filter().
     */
    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                filter();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 33. Any other result from the launched activity leaves this screen
        // open.
        if (requestCode == 33 && resultCode == 33) {
            finish();
        }
    }

    /**
     * Reads the stored ids, logs each one and posts them joined by commas under the "classifyId"
     * tag, so ids 4 and 9 give "4,9". An empty list posts nothing, and the screen finishes either
     * way.
     */
    private void filter() {
        List<String> join = seachDbDao.queryData("");
        for (String s : join) {
            Logger.e("选择了》》》》》》" + s);
        }
        if (!join.isEmpty()) {
            String joinData = TextUtils.join(",", join);
            EventBus.getDefault().post(joinData, "classifyId");
        }
        finish();
    }

    /**
     * Title bar settings used by BaseActivity: the bar is shown with no right image or right text.
     * initData also sets tvTitle directly for each mode.
     */
    @Override
    protected int setRightImg() {
        return 0;
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    public String setTitleText() {
        return "发布需求";
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }
}
