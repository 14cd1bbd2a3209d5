/*
 * Shows the subcategories of one service category, passed in the launching intent, as an expanded
 * grid, and opens AddSkillTypeOneActivity for the chosen leaf. initData unpacks the PbServiceBean,
 * attaches each group's leaves as sub items, builds the adapter and uses a four-column grid in
 * which leaves take one cell and group headers a full row. A click on a leaf joins the three names
 * into a label and passes it on with the leaf's classify id and type. A "refresh" event carrying
 * true closes this screen.
 */
package com.eb.worker.view.mine.certification;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;
import com.eb.worker.view.factory.bean.PbServiceBean;
import com.eb.worker.view.mine.adapter.SelectSkillListItemAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.simple.eventbus.Subscriber;

public class SelectSkillActivity extends BaseActivity {
    @Bind(R.id.select_rlv)
    RecyclerView selectRlv;
    private SelectSkillListItemAdapter expandableItemAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_skill);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // The launcher must put a Bundle under "bundle" holding a Parcelable PbServiceBean under
        // "skill"; requireNonNull throws at once if the intent has no extras.
        Bundle bundle =  (Bundle) Objects.requireNonNull(getIntent().getExtras()).get("bundle");
        //获取封装在bundle的实体bean
        PbServiceBean pbServiceBean =  bundle.getParcelable("skill");
        List<PbServiceBean.ChildrenBeanX> children = pbServiceBean.getChildren();
        List<MultiItemEntity> groups = new ArrayList<>();
        // A category with no children gives an empty groups list, and the grid then shows nothing.
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                PbServiceBean.ChildrenBeanX childrenBeanX = children.get(i);
                List<PbServiceBean.ChildrenBeanX.ChildrenBean> leaves = childrenBeanX.getChildren();
                // Each leaf is added as a sub item of its group so that the expandable adapter can
                // show it under the group header.
                for (int j = 0; j < childrenBeanX.getChildren().size(); j++) {
                    childrenBeanX.addSubItem(leaves.get(j));
                }
                groups.add(childrenBeanX);
            }
        }
        // On the first initData the adapter is null, so it is built from groups; the else branch
        // only refreshes an adapter that already exists.
        if (null == expandableItemAdapter) {
            expandableItemAdapter = new SelectSkillListItemAdapter(groups);
        } else {
            expandableItemAdapter.notifyDataSetChanged();
        }

        // With four columns, leaves fill four to a row. For example, a group with six leaves takes
        // one header row plus two rows holding four and two leaves.
        final GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = expandableItemAdapter.getItemViewType(position);
                // sub items (view type 3) take one column, the rest a full row
                return type == 3 ? 1 : manager.getSpanCount();
            }
        });

        selectRlv.setLayoutManager(manager);
        selectRlv.setAdapter(expandableItemAdapter);

        // Called after setAdapter so that every group shows its leaves without a tap.
        expandableItemAdapter.expandAll();
        expandableItemAdapter.setOnItemClickListener(new SelectSkillListItemAdapter.OnItemClickListener() {
            @Override
            public void itemOnClick(int position, MultiItemEntity state) {
                // The position is read as the index of the group entry in the adapter data, and
                // state carries the clicked leaf.
                PbServiceBean.ChildrenBeanX childrenBeanX = (PbServiceBean.ChildrenBeanX)expandableItemAdapter.getData().get(position);
                PbServiceBean.ChildrenBeanX.ChildrenBean childrenBean = (PbServiceBean.ChildrenBeanX.ChildrenBean)state;
                String type = childrenBean.getType();
                Intent intent = new Intent(getApplicationContext(), AddSkillTypeOneActivity.class);
                // The names are joined with dashes: category "Plumbing", group "Pipes" and leaf
                // "Repair" give "Plumbing-Pipes-Repair".
                intent.putExtra("skill",pbServiceBean.getName()+"-"+childrenBeanX.getName()+"-"+childrenBean.getName());
                intent.putExtra("typeId",childrenBean.getClassifyId());
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
    }
    /**
     * Any true "refresh" event finishes this screen; SkillListActivity listens to the same tag and
     * reloads its list.
     */
    @Subscriber(tag = "refresh")
    public void isRefresh(boolean refresh) {
        if (refresh) {
            finish();
        }
    }
    /**
     * Title bar shown with a title, and with no right text or image.
     */
    @Override
    public boolean getIsGoneTitleBar() {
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

    @Override
    protected boolean showRightImg() {
        return false;
    }

    @Override
    public String setTitleText() {
        return "选择技能类别";
    }
}
