/*
 * A floating menu widget with a toggle check box, two panels, three fixed buttons and a grid of
 * category items. init inflates the layout, wires the adapter and listeners, and builds the scale
 * animations. Every click, on a grid item or a button, is forwarded to the one
 * MyButtonOnClickListener, so setMyButtonOnClickListener should be called before the user can tap.
 * setRvAdapterData refills the shared datas list that both the adapter and the item-click handler
 * read. The check box starts checked, with both panels shown, and each tap grows or shrinks them.
 */
package com.eb.worker.widge;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.worker.R;
import com.eb.worker.http.Url;
import com.eb.worker.view.main.bean.TopClassBean;

import java.util.ArrayList;
import java.util.List;

public class MyButton extends RelativeLayout {


    /**
     * The two panels the check box shows and hides. llBottom is scaled vertically and llRight
     * horizontally.
     */
    private LinearLayout llBottom, llRight;
    private RecyclerView rvList;
    private ImageView btnMine, btnTraining, btnInfo;
    private AppCompatCheckBox checkBox;
    /**
     * Built once in init and restarted on every tap, so each tap replays the same 500 ms
     * animation.
     */
    private ObjectAnimator bottomExpandAnimator, rightExpandAnimator, rightCollapseAnimator, bottomCollapseAnimator, rotateAnimator;
    private boolean isExpand = false;
    /**
     * Threshold used by setSpanSize: more than MAX items gives 2, otherwise 1.
     */
    private static final int MAX = 3;
    /**
     * The same list object handed to the adapter. setRvAdapterData fills it in place, so it must
     * not be reassigned or the adapter would keep showing the old list.
     */
    private List<TopClassBean> datas;
    private CommonAdapter<TopClassBean> commonAdapter;

    private MyButtonOnClickListener myButtonOnClickListener;


    public void setVisibility() {
    }

    public interface MyButtonOnClickListener {

        void onClickType(TopClassBean bean);

        void onClickMine();

        void onClickTraining();

        void onClickInfo();

    }

    /**
     * Only the XML-inflation constructor exists, so the widget is meant to be declared in a layout
     * file.
     */
    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        // The view is inflated with no parent and attached at the end with addView. With a null
        // parent, the root's layout_ attributes from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.my_button_layout, null);

        llBottom = view.findViewById(R.id.ll_bottom);
        llRight = view.findViewById(R.id.ll_right);
        rvList = view.findViewById(R.id.rv_list);
        datas=new ArrayList<TopClassBean>();
        if (commonAdapter==null){
            // Each item shows the bean's name, and an image loaded from Url.baseUrl joined to the
            // bean's url.
            commonAdapter=new CommonAdapter<TopClassBean>(getContext(), R.layout.top_class,datas) {
                @Override
                protected void convert(ViewHolder holder, TopClassBean topClassBean, int position) {
                    ImageView imgPic = holder.getView(R.id.iv_img);
                    TextView name = holder.getView(R.id.tv_class);
                    name.setText(topClassBean.getName());
                    String url=topClassBean.getUrl();
                    ImageUtil.setImage(MyButton.this.getContext(), Url.baseUrl+url,imgPic);
                }


            };
        }else {
            commonAdapter.notifyDataSetChanged();
        }

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes datas directly, which matches the adapter's rows because both
                // use the same list.
                TopClassBean typeServer = datas.get(position);
                //根据不同的工种，跳转到不同的页面上去
                myButtonOnClickListener.onClickType(typeServer);
            }

        });

        // Each animation runs for 500 ms.
        bottomExpandAnimator = ObjectAnimator.ofFloat(llBottom, "scaleY", 0.0f, 1.0f);
        bottomExpandAnimator.setDuration(500);
        bottomCollapseAnimator = ObjectAnimator.ofFloat(llBottom, "scaleY", 1.0f, 0.0f);
        bottomCollapseAnimator.setDuration(500);
        rightExpandAnimator = ObjectAnimator.ofFloat(llRight, "scaleX", 0.0f, 1.0f);
        rightExpandAnimator.setDuration(500);
        rightCollapseAnimator = ObjectAnimator.ofFloat(llRight, "scaleX", 1.0f, 0.0f);
        rightCollapseAnimator.setDuration(500);

        btnMine = view.findViewById(R.id.btn_mine);
        btnMine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myButtonOnClickListener.onClickMine();
            }
        });
        btnTraining = view.findViewById(R.id.btn_training);
        btnTraining.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myButtonOnClickListener.onClickTraining();
            }
        });
        btnInfo = view.findViewById(R.id.btn_info);
        btnInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myButtonOnClickListener.onClickInfo();
            }
        });
        checkBox = view.findViewById(R.id.btn_cb);
        // Each start runs from 90 to 180 degrees, so the box snaps back to 90 at the start of
        // every tap instead of turning further.
        rotateAnimator = ObjectAnimator.ofFloat(checkBox, "rotation", 90f, 180.0f);
        rotateAnimator.setDuration(500);

        // Starting checked takes the first branch: both panels visible and the sy_icon_gb icon.
        // The else branch is the mirrored closed state.
        checkBox.setChecked(true);
        if (checkBox.isChecked()) {
            llBottom.setVisibility(View.VISIBLE);
            llRight.setVisibility(View.VISIBLE);
            checkBox.setBackgroundResource(R.drawable.sy_icon_gb);
        } else {
            llBottom.setVisibility(View.GONE);
            llRight.setVisibility(View.GONE);
            checkBox.setBackgroundResource(R.drawable.sy_icon_tj);
        }

        // A CheckBox flips its checked state before this listener runs, so isChecked() here is the
        // state the tap just produced.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateAnimator.start();
                if (checkBox.isChecked()) {
                    checkBox.setChecked(true);
                    // The panels are made visible before the expand animations start, so the
                    // growth from scale 0 can be seen.
                    llBottom.setVisibility(View.VISIBLE);
                    llRight.setVisibility(View.VISIBLE);
                    checkBox.setBackgroundResource(R.drawable.sy_icon_gb);
                    bottomExpandAnimator.start();
                    rightExpandAnimator.start();
                } else {
                    checkBox.setChecked(false);
                    // The panels stay VISIBLE while they shrink. The delayed post below only hides
                    // them once the collapse has had time to finish.
                    rightCollapseAnimator.start();
                    bottomCollapseAnimator.start();
                    // The panels go once they have shrunk, unless the box was ticked again meanwhile.
                    llBottom.postDelayed(() -> {
                        if (!checkBox.isChecked()) {
                            llRight.setVisibility(View.GONE);
                            llBottom.setVisibility(View.GONE);
                        }
                    }, bottomCollapseAnimator.getDuration());
                    checkBox.setBackgroundResource(R.drawable.sy_icon_tj);
                }
            }
        });
        // Added last, after every listener is set up, as this layout's only child.
        addView(view);

    }

    /**
     * Picks a span count from the list size, for example 4 items give 2 and 3 items give 1.
     */
    private int setSpanSize(List<TopClassBean> datas) {
        int count;
        if (datas.size() > MAX) {
            count = 2;
        } else {
            count = 1;
        }


        return count;
    }


    /**
     * Replaces the items and puts them all in one row, with one column per item, for example 5
     * items give 5 columns. Each call attaches a new layout manager and sets the adapter again.
     */
    public void setRvAdapterData(List<TopClassBean> result) {
        datas.clear();
        datas.addAll(result);
        int count=datas.size();
        // GridLayoutManager requires a span count of at least 1
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),Math.max(count, 1));
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setAdapter(commonAdapter);
        if (commonAdapter != null) {
            commonAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Receives every click from the widget. It is held by a plain field and replaced on each call.
     */
    public void setMyButtonOnClickListener(MyButtonOnClickListener myButtonOnClickListener) {
        this.myButtonOnClickListener = myButtonOnClickListener;
    }
}
