/*
 * Lets the user rate an order: the screen shows the order number and the worker's portrait, loads
 * three groups of rating tags (attitude, credit, skill) from the server and shows each group as a
 * horizontal list whose items toggle between selected and not selected on tap. Tapping the
 * right-hand title text gathers the selected tag ids and the star score and posts them with the
 * service and order ids taken from the starting intent. On success a full-screen dialog is shown,
 * and either of its two buttons closes the screen with result code 123 and posts a "refresh"
 * event.
 */
package com.eb.worker.view.mine.order;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.ArrowView;
import com.eb.baselibrary.widget.CommentTakeStartView;
import com.eb.baselibrary.widget.DialogUtil;
import com.eb.baselibrary.widget.OptingView;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.mine.bean.TagBean;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class PublishCommentActivity extends BaseActivity {
    @Bind(R.id.pb_order_num)
    OptingView pbOrderNum;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.pb_master_img)
    RoundImageView pbMasterImg;
    @Bind(R.id.pb_master_name)
    TextView pbMasterName;
    @Bind(R.id.pb_master_skill)
    RecyclerView pbMasterSkill;
    @Bind(R.id.pb_master_credit)
    RecyclerView pbMasterCredit;
    @Bind(R.id.master_rlv_attitude)
    RecyclerView masterRlvAttitude;
    @Bind(R.id.cts)
    CommentTakeStartView cts;
    /**
     * Both ids come from the starting intent and are sent unchanged in the rating request; the
     * displayed order number is only shown, never sent.
     */
    private String userServiceId;
    private String odNum;
    /**
     * Refilled from scratch on every submit, so it holds only the ids selected at the time of the
     * latest tap.
     */
    private List<String> labelIdList = new ArrayList<>();
    private CommonAdapter<TagBean.AttitudeBean> attitudeAdapter;
    /**
     * Each data list backs one adapter, and that adapter's click handler reads the same list by
     * the clicked position, so the list order must match what the adapter shows.
     */
    private List<TagBean.AttitudeBean> attitudeData;
    private CommonAdapter<TagBean.CreditBean> creditAdapter;
    private List<TagBean.CreditBean> creditData;
    private CommonAdapter<TagBean.SkillBean> skillAdapter;
    private List<TagBean.SkillBean> skillData;
    /**
     * Kept in a field so the dialog's own buttons can dismiss it from their listeners.
     */
    private Dialog showSuccessDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_comment);

    }

    @Override
    protected void initData() {


        hideLoadingLayout();


        tvRight.setTextColor(getResources().getColor(R.color.themeColor));

        // getStringExtra returns null for any extra the caller did not supply; null portrait falls
        // back to the default image only if ImageUtil does so, and null ids are passed on as they
        // are.
        String orderSn = getIntent().getStringExtra("orderSn");

        String portrait = getIntent().getStringExtra("portrait");

        userServiceId = getIntent().getStringExtra("userServiceId");

        odNum = getIntent().getStringExtra("orderNum");

        pbOrderNum.setRightText(orderSn);

        ImageUtil.setImage(getApplicationContext(), portrait, pbMasterImg, R.drawable.img_defaultimg);

        attitudeData = new ArrayList<>();
        creditData = new ArrayList<>();
        // The three lists are created before the tag request starts, so its callback always has
        // lists to clear and fill.
        skillData = new ArrayList<>();
        // 获取评论标签列表
        getDateList();
        cts.setDefault();
        // 首先获取数据然后填充数据
        // 态度
        attitudeAdapter = new CommonAdapter<TagBean.AttitudeBean>(getApplicationContext(), R.layout.tag_item, attitudeData) {
            @Override
            protected void convert(ViewHolder holder, TagBean.AttitudeBean attitudeBean, int position) {

                holder.setText(R.id.tv_tag, attitudeBean.getLabelName());

                // Selected tags get the pink frame and the rest the round frame; convert runs
                // again after notifyItemChanged, so the background follows each toggle.
                if (attitudeBean.isSelect()) {
                    holder.setBackgroundRes(R.id.tv_tag, R.drawable.line_frame_pink_bg);
                } else {
                    holder.setBackgroundRes(R.id.tv_tag, R.drawable.line_frame_round_bg);
                }

            }
        };
        attitudeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // A tap flips the tag's select flag, and submitApply later reads that flag to
                // decide which label ids to send.
                TagBean.AttitudeBean attitudeBean = attitudeData.get(position);

                if (attitudeBean.isSelect()) {

                    attitudeBean.setSelect(false);

                } else {

                    attitudeBean.setSelect(true);
                }

                // Only the tapped row is redrawn, leaving the other tags and the scroll position
                // untouched.
                attitudeAdapter.notifyItemChanged(position);
            }
        });
        // Each tag group gets its own horizontal LinearLayoutManager, since one layout manager
        // cannot serve more than one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        masterRlvAttitude.setLayoutManager(linearLayoutManager);
        masterRlvAttitude.setAdapter(attitudeAdapter);

        //信用
        creditAdapter = new CommonAdapter<TagBean.CreditBean>(getApplicationContext(), R.layout.tag_item, creditData) {
            // Same selection display as the attitude tags, over the credit list.
            @Override
            protected void convert(ViewHolder holder, TagBean.CreditBean creditBean, int position) {

                holder.setText(R.id.tv_tag, creditBean.getLabelName());

                if (creditBean.isSelect()) {
                    holder.setBackgroundRes(R.id.tv_tag, R.drawable.line_frame_pink_bg);
                } else {
                    holder.setBackgroundRes(R.id.tv_tag, R.drawable.line_frame_round_bg);
                }

            }
        };
        creditAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Same toggle as the attitude handler, applied to the credit tag at the clicked
                // position.
                TagBean.CreditBean creditBean = creditData.get(position);

                if (creditBean.isSelect()) {

                    creditBean.setSelect(false);

                } else {

                    creditBean.setSelect(true);
                }

                creditAdapter.notifyItemChanged(position);
            }
        });
        LinearLayoutManager creditlayoutManager = new LinearLayoutManager(getApplicationContext());
        creditlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pbMasterCredit.setLayoutManager(creditlayoutManager);
        pbMasterCredit.setAdapter(creditAdapter);

        //技能
        skillAdapter = new CommonAdapter<TagBean.SkillBean>(getApplicationContext(), R.layout.tag_item, skillData) {
            // Same selection display as the attitude tags, over the skill list.
            @Override
            protected void convert(ViewHolder holder, TagBean.SkillBean skillBean, int position) {

                holder.setText(R.id.tv_tag, skillBean.getLabelName());

                if (skillBean.isSelect()) {
                    holder.setBackgroundRes(R.id.tv_tag, R.drawable.line_frame_pink_bg);
                } else {
                    holder.setBackgroundRes(R.id.tv_tag, R.drawable.line_frame_round_bg);
                }

            }
        };
        skillAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Same toggle as the attitude handler, applied to the skill tag at the clicked
                // position.
                TagBean.SkillBean skillBean = skillData.get(position);

                if (skillBean.isSelect()) {

                    skillBean.setSelect(false);

                } else {

                    skillBean.setSelect(true);
                }

                skillAdapter.notifyItemChanged(position);
            }
        });
        LinearLayoutManager skilllayoutManager = new LinearLayoutManager(getApplicationContext());
        skilllayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pbMasterSkill.setLayoutManager(skilllayoutManager);
        pbMasterSkill.setAdapter(skillAdapter);

    }

    /**
     * Posts the tag request with the user's token header and parses the response body into a
     * TagBean; RxLife.asOnMain delivers the result on the main thread and ends the subscription
     * with the activity's lifecycle.
     */
    private void getDateList() {

        RxHttp.postForm("/client/rating/getTags")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asDataParser(TagBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<TagBean>() {
                    @Override
                    public void accept(TagBean tagBean) throws Exception {

                        List<TagBean.AttitudeBean> attitude = tagBean.getAttitude();
                        List<TagBean.CreditBean> credit = tagBean.getCredit();
                        List<TagBean.SkillBean> skill = tagBean.getSkill();

                        // Clearing before addAll replaces the contents instead of appending, so a
                        // repeated request does not duplicate tags, and any earlier selections are
                        // dropped with the old items.
                        attitudeData.clear();
                        attitudeData.addAll(attitude);
                        // The null checks cover the case where the response is handled before the
                        // adapter field has been assigned.
                        if (attitudeAdapter != null) {
                            attitudeAdapter.notifyDataSetChanged();
                        }


                        creditData.clear();
                        creditData.addAll(credit);
                        if (creditAdapter != null) {
                            creditAdapter.notifyDataSetChanged();
                        }

                        skillData.clear();
                        skillData.addAll(skill);
                        if (skillAdapter != null) {
                            skillAdapter.notifyDataSetChanged();
                        }

                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // On failure only a toast is shown and the three lists keep whatever they
                        // held before.
                        showErrorToast(error.getErrorMsg());
                    }
                });


    }

    /**
     * Title bar hooks: no right-hand image (so the image id 0 is never used), the publish label as
     * right-hand text, the title bar kept visible and the comment-page title.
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
        return "发布";
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    public String setTitleText() {
        return "发表评论";
    }


    /**
     * Only tv_right is bound to this handler, so the switch has a single case.
     */
    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                submitApply();
                break;
        }
    }

    /**
     * Collects the selected label ids in a fixed order (skill, then credit, then attitude) and
     * sends them with the star score.
     */
    private void submitApply() {
        // Clearing first stops ids from an earlier tap from being sent again on a second publish.
        labelIdList.clear();
        for (TagBean.SkillBean skillBean : skillData) {
            if (skillBean.isSelect()) {
                String labelId = skillBean.getLabelId();
                labelIdList.add(labelId);
            }

        }
        for (TagBean.CreditBean creditBean : creditData) {
            if (creditBean.isSelect()) {
                String labelId = creditBean.getLabelId();
                labelIdList.add(labelId);
            }

        }
        for (TagBean.AttitudeBean attitudeBean : attitudeData) {
            if (attitudeBean.isSelect()) {
                String labelId = attitudeBean.getLabelId();
                labelIdList.add(labelId);
            }

        }

        // For example, selecting skill id "12" and attitude id "5" gives "12,5", because the skill
        // loop runs before the attitude loop.
        String labels = TextUtils.join(",", labelIdList);
        // The score is sent as text, built by string concatenation in the request call below, so a
        // score of 4 goes out as "4".
        int score = cts.getScore();

        Logger.e(">>>标签》》" + labels);

        // The response body is parsed as a String but not used; any successful reply simply opens
        // the success dialog.
        RxHttp.postForm("/client/rating/userRatingOrder")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.userRatingOrder(userServiceId, labels, odNum, score + ""))
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        showSuccessDialog();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // A failed submit leaves the screen and the selections as they are, so the
                        // user can tap publish again.
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    private void showSuccessDialog() {
        // The dialog layout is comment_success, and its two buttons are wired up in initView once
        // the view has been built.
        showSuccessDialog = DialogUtil.showFullViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.comment_success;
            }

            @Override
            public void initView(Dialog dialog, View rootView) {
                TextView goHomeView = rootView.findViewById(R.id.go_home);
                ArrowView backView = rootView.findViewById(R.id.av_back);
                goHomeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Both buttons do the same steps: close the dialog, set result code 123
                        // for the caller, finish the screen and post true under the "refresh" tag
                        // so subscribers on that tag can reload.
                        showSuccessDialog.dismiss();
                        setResult(123);
                        finish();
                        EventBus.getDefault().post(true, "refresh");

                    }
                });
                backView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same closing steps as the go-home button.
                        showSuccessDialog.dismiss();
                        setResult(123);
                        finish();
                        EventBus.getDefault().post(true, "refresh");

                    }
                });

            }

            // Nothing extra happens on dismiss; the screen is finished only through the two
            // buttons.
            @Override
            public void onDismiss() {

            }
        });
    }

}
