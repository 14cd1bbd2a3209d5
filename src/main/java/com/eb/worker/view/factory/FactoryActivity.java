/*
 * Screen that collects a work order for one skill and submits it. The skill name and id come from
 * the starting Intent. Text, photos, rows of project items, dates, times, duration, head count,
 * address and two flags are gathered through bound views, bottom dialogs, a picture selector, a
 * date activity and an EventBus subscriber, and each of these writes fields or maps that pbOrder
 * reads. Row EditTexts feed valueMap, numMap and priceMap through per-index MyTextWatcher objects,
 * which also refresh the total shown in publishPrice; pbOrder parses that total back. On start the
 * skill's standard is fetched and shown in a dialog, and pbOrder posts the checked order,
 * finishing with result 33 on success.
 */
package com.eb.worker.view.factory;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.DialogUtil;
import com.eb.baselibrary.widget.OptingView;
import com.eb.baselibrary.widget.SwitchXView;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.http.Url;
import com.eb.worker.view.factory.adapter.AddImgAdapter;
import com.eb.worker.view.factory.bean.AddressListBean;
import com.eb.worker.view.factory.bean.SettlementBean;
import com.eb.worker.view.factory.bean.TbProjectJsonBean;
import com.eb.worker.view.mine.bean.AcceptanceBean;
import com.eb.worker.widge.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * Screen logic lives in initData and the listeners it installs; the remaining overrides feed the
 * base class its title bar settings.
 */
public class FactoryActivity extends BaseActivity {

    /**
     * The view fields below must not be private, because FactoryActivity$$ViewBinder, in the same
     * package, assigns them in bind and nulls them in unbind.
     */
    @Bind(R.id.publish_skill)
    OptingView publishSkill;
    @Bind(R.id.tv_demand)
    TextView tvDemand;
    @Bind(R.id.publish_input_context)
    EditText publishInputContext;
    @Bind(R.id.publish_input_num)
    TextView publishInputNum;
    @Bind(R.id.publish_rv_img)
    RecyclerView publishRvImg;
    @Bind(R.id.publish_duration)
    OptingView publishDuration;
    @Bind(R.id.publish_people)
    OptingView publishPeople;
    @Bind(R.id.publish_address)
    OptingView publishAddress;
    @Bind(R.id.publish_date)
    OptingView publishDate;
    @Bind(R.id.publish_time)
    OptingView publishTime;
    @Bind(R.id.tv_platform)
    TextView tvPlatform;
    @Bind(R.id.publish_switch_button)
    SwitchXView publishSwitchButton;
    @Bind(R.id.publish_budget)
    CheckBox publishBudget;
    @Bind(R.id.publish_accept)
    CheckBox publishAccept;
    @Bind(R.id.publish_rv_project)
    RecyclerView publishRvProject;
    @Bind(R.id.publish_price)
    OptingView publishPrice;
    @Bind(R.id.publish_settlement)
    OptingView publishSettlement;
    @Bind(R.id.publish_order)
    TextView publishOrder;
    @Bind(R.id.publish_example)
    TextView publishExample;
    /**
     * Skill name from the Intent extra "type". It is shown in publishSkill and sent as the project
     * name, and pbOrder refuses to submit while it is empty.
     */
    private String type;
    /**
     * Built on the first showAcceptanceDialog call over that response's picture list; later calls
     * only refresh it.
     */
    private CommonAdapter<AcceptanceBean.PicBean> acceptanceAdapter;
    /**
     * Holds the shown images. Its item listener opens the gallery or a preview, and
     * onActivityResult hands it the selection after each successful upload.
     */
    private AddImgAdapter addImgAdapter;
    /**
     * Adapter of the unit dialog over data. onDismiss of that dialog sets it to null, so each
     * opening builds a new one over the list fetched for that opening.
     */
    private CommonAdapter<SettlementBean> commonAdapter;
    /**
     * Adapter of the project rows; its item list is a local Integer list in initData that only
     * counts rows.
     */
    private CommonAdapter<Integer> pbProjectAdapter;
    /**
     * Units from /client/order/computeUnit for the settlement dialog; showSettlementDialog
     * replaces the list on every call, and the response fills it later.
     */
    private List<SettlementBean> data;
    /**
     * Strings returned by the upload endpoint, one per successful upload, joined with commas into
     * the order's images.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * A GridLayoutManager of four columns, made anew on each settlement dialog, as a layout
     * manager cannot be shared between RecyclerViews.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Per-row values keyed by row index, all stored as Strings. valueMap holds project text,
     * numMap quantity, priceMap unit price, and unitMap the unit chosen in the settlement
     * dialog.
     */
    private Map<Integer, Object> valueMap = new HashMap<>();
    /**
     * Watcher i of this list writes valueMap key i. The three watcher lists only grow, so a
     * watcher built for a removed row stays and writes its key again once a row at that index is
     * bound.
     */
    private List<MyTextWatcher> mWatcherList = new ArrayList<>();
    /**
     * Quantity text per row index, written by the watchers in mNumWatcherList.
     */
    private Map<Integer, Object> numMap = new HashMap<>();
    /**
     * Type 2 watchers, one per row index ever created.
     */
    private List<MyTextWatcher> mNumWatcherList = new ArrayList<>();
    /**
     * Unit price text per row index, written by the watchers in mPriceWatcherList.
     */
    private Map<Integer, Object> priceMap = new HashMap<>();
    /**
     * Type 3 watchers, one per row index ever created.
     */
    private List<MyTextWatcher> mPriceWatcherList = new ArrayList<>();
    private Map<Integer, Object> unitMap = new HashMap<>();
    /**
     * State of publishSwitchButton, flipped on each click; pbOrder turns it into isPlatform "1" or
     * "0".
     */
    private boolean isSelect = false;
    /**
     * Index of the last project row, so the row count is page + 1. It starts at 0 with a single
     * row and is appended to the row list when a row is added.
     */
    private int page = 0;

    /**
     * Scratch list of row totals, cleared and refilled by every afterTextChanged that recomputes
     * the sum.
     */
    List<Double> rowPrices = new ArrayList<>();
    /**
     * Only the most recent dialog of each kind is kept; each show method replaces its reference.
     */
    private Dialog settlementDialog, acceptanceDialog, peopleDialog, timeDialog, exampleDialog;
    /**
     * skillId comes from the "typeId" extra, addressId from getAdderss, and isBargaining from
     * publishAccept as "1" or "0". people is set by pbOrder, which strips the trailing 人 from the
     * people text.
     */
    private String skillId, addressId, isBargaining,people;
    /**
     * Set by pbOrder from isSelect just before validation.
     */
    private String isPlatform;
    private Dialog durationDialog;
    /**
     * Duration in days parsed by pbOrder from publishDuration; it stays 0 while no duration has
     * been picked. initData declares a local of the same name that hides it there.
     */
    int day;
    /**
     * Longitude and latitude of the address chosen in getAdderss, sent with the order.
     */
    private double longitude;
    private double latitude;
    private int peopleNum;
    /**
     * Start and end of the daily time range as picked in the time dialog, each an "HH:mm" entry of
     * handleCirculationDate; pbOrder requires only the start.
     */
    private String sStarTime;
    private String sStopTime;
    /**
     * Date range in yyyy-MM-dd form. initData sets both to today, and onActivityResult replaces
     * them with the SelectsTimeActivity result.
     */
    private String dateStarTime;
    private String dateStopTime;
    /**
     * Row completeness flags, cleared at the start of each pbOrder loop and set by any row missing
     * its unit, its text, or its quantity or price.
     */
    private boolean isUnitNull = false;
    private boolean isNameNull = false;
    private boolean isPriceNull = false;
    /**
     * Pattern yyyy-MM-dd, used for the default date in initData.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Only sets activity_factory as the content view; the views are configured in initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory);
    }


    @Override
    protected void initData() {
        hideLoadingLayout();
        type = getIntent().getStringExtra("type");
        // The skill id is the "typeId" extra; pbOrder sends it as the classify id, and
        // requestAcceptance fetches the standard with it.
        skillId=getIntent().getStringExtra("typeId");
        publishSkill.setLeftText("您选择的技能:" + type);
        addImgAdapter = new AddImgAdapter(this);
        // Images scroll in one horizontal row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        publishRvImg.setLayoutManager(linearLayoutManager);
        publishRvImg.setAdapter(addImgAdapter);
        addImgAdapter.setOnItemOnClickListener(new AddImgAdapter.OnItemOnClickListener() {
            @Override
            public void OnItemOnClick(int pos) {
                // A position equal to the image count is handled as the add cell after the images
                // and opens the gallery; any other position previews all images starting from that
                // one. With two images, position 2 selects a new image and position 0 previews
                // from the first.
                if (pos == addImgAdapter.getmData().size()) {
                    selectImg();
                } else {
                    // The adapter's items are cast to String paths, so the preview list mirrors
                    // the strip in order.
                    List<LocalMedia> mediaList = new ArrayList<>();
                    for (int i = 0; i < addImgAdapter.getmData().size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath((String) addImgAdapter.getmData().get(i));
                        mediaList.add(localMedia);
                    }
                    PictureSelector.create(FactoryActivity.this)
                            .themeStyle(R.style.picture_default_style)//设置主题
                            .isNotPreviewDownload(true)   // 外部预览图片是否显示下载按钮
                            .loadImageEngine(GlideEngine.createGlideEngine())   //图片加载方式
                            .openExternalPreview(pos, mediaList);  //参2:图片集合
                }
            }

            @Override
            public void OnItemOnDelete(int pos) {
                addImgAdapter.getmData().remove(pos);
                // imgList holds the uploaded strings in the order of the images shown.
                imgList.remove(pos);
                addImgAdapter.notifyDataSetChanged();
            }
        });
        // Row list of the project adapter, a local that hides the field data; it starts as [0], a
        // single row.
        List<Integer> data = new ArrayList<>();
        data.add(page);
        // Creates the three watchers for index 0 before the adapter first binds, since convert
        // fetches the watcher at its position.
        for (int i = 0; i < data.size(); i++) {
            mWatcherList.add(new MyTextWatcher(1, i));
            mNumWatcherList.add(new MyTextWatcher(2, i));
            mPriceWatcherList.add(new MyTextWatcher(3, i));
        }

        // Rows reuse views, so convert rebinds everything from the maps: visibility of the add and
        // less controls, watchers, texts and the unit label.
        pbProjectAdapter = new CommonAdapter<Integer>(getApplicationContext(), R.layout.factory_item1, data) {

            @Override
            protected void convert(final ViewHolder holder, Integer integer, final int position) {

                // Only the last row shows the add and less controls; with three rows only position
                // 2 does.
                if (position == data.size() - 1) {
                    holder.getView(R.id.project_add_layout).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.project_add_layout).setVisibility(View.GONE);
                }
                EditText editText = holder.getView(R.id.project_input_pj);
                EditText numEdit = holder.getView(R.id.project_num);
                EditText priceEdit = holder.getView(R.id.project_price);

                // A recycled row view can still carry the watchers of the index it showed before.
                // Removing every known watcher first (removing one that is not attached does
                // nothing) leaves exactly this position's three, so typing writes only this row's
                // keys.
                for (int i = 0; i < mWatcherList.size(); i++) {
                    editText.removeTextChangedListener(mWatcherList.get(i));
                    numEdit.removeTextChangedListener(mNumWatcherList.get(i));
                    priceEdit.removeTextChangedListener(mPriceWatcherList.get(i));
                }

                // Attached before the texts are set, so the setText calls below fire these
                // watchers: the maps get this row's keys back, and a missing key becomes an empty
                // string. In this way each bound row gets a key in valueMap, whose size pbOrder
                // uses as the row count.
                editText.addTextChangedListener(mWatcherList.get(position));
                numEdit.addTextChangedListener(mNumWatcherList.get(position));
                priceEdit.addTextChangedListener(mPriceWatcherList.get(position));

                editText.setText((String) valueMap.get(position));
                numEdit.setText((String) numMap.get(position));
                priceEdit.setText((String) priceMap.get(position));
                // The unit picked for this row, or the layout's 单位 while none is picked.
                holder.setText(R.id.project_day, unitMap.get(position) != null ? (String) unitMap.get(position) : "单位");

                holder.getView(R.id.project_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After the new row is added, watchers are built for the indexes that have
                        // none yet, so mWatcherList.get(position) in convert is valid for the new
                        // last row. The watchers built before are kept, so convert can still remove
                        // them from the row views they are attached to.
                        page += 1;
                        data.add(page);
                        for (int i = mWatcherList.size(); i < data.size(); i++) {
                            mWatcherList.add(new MyTextWatcher(1, i));
                            mNumWatcherList.add(new MyTextWatcher(2, i));
                            mPriceWatcherList.add(new MyTextWatcher(3, i));
                        }
                        // Rebinds every row, which hides the controls on the previous last row and
                        // shows them on the new one.
                        notifyDataSetChanged();
                    }
                });
                // project_less removes the row at this position; it is only visible on the last
                // row.
                holder.getView(R.id.project_less).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // page > 0 keeps at least one row; on a single row the press does nothing.
                        if (page > 0) {
                            page -= 1;
                            // data is a List<Integer>, so remove(position) removes by index, not
                            // by Integer value.
                            data.remove(position);
                            // valueMap存储的是key是序号,value是EditText中的字符串: the values of the
                            // rows below move up one key, and the last key is removed. The watchers
                            // stay, each still writing the key of its index.
                            for (int i = position; i < data.size(); i++) {
                                valueMap.put(i, valueMap.get(i + 1));
                                numMap.put(i, numMap.get(i + 1));
                                priceMap.put(i, priceMap.get(i + 1));
                                unitMap.put(i, unitMap.get(i + 1));
                            }
                            // Example with three rows, pressed on position 2: page drops to 1,
                            // data loses index 2, the shifting loop runs from 2 while i < 2 and so
                            // not at all, and key 2 is removed from all four maps.
                            valueMap.remove(data.size());
                            numMap.remove(data.size());
                            priceMap.remove(data.size());
                            unitMap.remove(data.size());
                            notifyDataSetChanged();
                        }
                    }
                });

                // The unit label of this row opens the unit dialog with this row's index and its
                // project_day TextView, which the dialog updates.
                holder.getView(R.id.project_day_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSettlementDialog(position, holder.getView(R.id.project_day));
                    }
                });
            }
        };


        publishRvProject.setLayoutManager(new LinearLayoutManager(this));
        publishRvProject.setAdapter(pbProjectAdapter);

        // Checked before the listener is attached, so the listener does not run for this, and
        // isBargaining is set to "1" directly below.
        publishAccept.setChecked(true);
        if (publishAccept.isChecked()) {
            isBargaining = "1";
        } else {
            isBargaining = "0";
        }
        // Keeps isBargaining at "1" while checked and "0" otherwise.
        publishAccept.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isBargaining = "1";
                } else {
                    isBargaining = "0";
                }
            }
        });

        // Settlement and price texts use the theme colour. Address and time start in color_cc and
        // switch to color_33 once a value is chosen, in getAdderss and in the time dialog.
        publishSettlement.setRightTextColor(getResources().getColor(R.color.themeColor));
        publishPrice.setRightTextColor(getResources().getColor(R.color.themeColor));
        publishAddress.setRightTextColor(getResources().getColor(R.color.color_cc));
        publishTime.setRightTextColor(getResources().getColor(R.color.color_cc));

        // Type 4 watcher on the description; its position argument is ignored. It updates the
        // counter, and its afterTextChanged also runs the total check, which can reset
        // publishPrice.
        myTextWatcher = new MyTextWatcher(4, 1);
        publishInputContext.addTextChangedListener(myTextWatcher);

        // Fetches the standard for skillId; on success a dialog showing it opens over this screen.
        requestAcceptance();

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);//年份
        int month = cal.get(Calendar.MONTH);//月份
        int day = cal.get(Calendar.DATE);//日

        // The default date range is today to today, shown as a single date.
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        dateStarTime = dateStopTime = sdf.format(date);
        publishDate.setRightText(dateStarTime);
    }

    /**
     * 是否以数字开头
     *
     * @param string
     */
    public static boolean isStartWithNumber(String string) {
        // Matches only the first character against digits, so "12a" passes and ".5" fails. The
        // string must be non-empty, since charAt(0) throws on ""; MyTextWatcher checks
        // TextUtils.isEmpty before calling.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(string.charAt(0) + "");
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }



    /**
     * Opens the gallery for one image, with camera and compression on; the result comes back to
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void selectImg() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())   //图片加载方式
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于图片多少大小不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * One handler for the thirteen ids the binder routes here. The five without a case,
     * publish_skill, publish_budget, publish_accept, publish_price and publish_settlement, do
     * nothing here; publishAccept's state is tracked by its own change listener.
     */
    @OnClick({R.id.publish_skill, R.id.publish_address, R.id.publish_date, R.id.publish_time, R.id.publish_switch_button, R.id.publish_budget, R.id.publish_order, R.id.publish_example, R.id.publish_people, R.id.publish_duration, R.id.publish_accept, R.id.publish_price, R.id.publish_settlement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.publish_duration: {//工期
                showDurationDialog();
            }
            break;
            case R.id.publish_people: {//人员
                showPeopleDialog();
            }
            break;
            case R.id.publish_address: {//地址
                // Started without a result request; the address reaches this screen only through
                // getAdderss, which sets addressId and the coordinates.
                Intent intent = new Intent(getApplicationContext(), PublishAddressActivity.class);
                intent.putExtra("editor", false);
                startActivity(intent);
            }
            break;
            case R.id.publish_date: {//起始日期
                Intent intent = new Intent(getApplicationContext(), SelectsTimeActivity.class);
                // Request code 22; onActivityResult reads the dates only when the result code is
                // also 22.
                startActivityForResult(intent, 22);
            }
            break;
            case R.id.publish_time: {//起始时间
                showTimeDialog();
            }
            break;
            case R.id.publish_switch_button: {//是否在平台上显示


                // The switch's state is kept in isSelect and set on every click, so the view and
                // the flag flip together.
                if (!isSelect) {
                    publishSwitchButton.setStatus(true);
                    isSelect = true;
                } else {
                    publishSwitchButton.setStatus(false);
                    isSelect = false;
                }


            }
            break;
            case R.id.publish_order: {//提交订单
                // Submission and all its checks happen in pbOrder.
                pbOrder();

            }
            break;
            case R.id.publish_example: {//陈列示例
                showExampleDialog();
            }
            break;
        }
    }

    /**
     * Bottom dialog with a wheel of head counts from 1 to 99, labelled with 人. The sure button
     * writes "N人" into publishPeople, the text that pbOrder strips back to N.
     */
    private void showPeopleDialog() {
        peopleDialog = DialogUtil.showBottomToTopDialog(FactoryActivity.this, new DialogUtil.InitDialogView() {
            // Starts at 1 to match item 0, which is shown first, so pressing sure without
            // scrolling gives 1人; each call builds a new instance that starts over.
            private int selectPeople=1;
            @Override
            public int getLayoutId() {
                return R.layout.duration_layout;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                WheelView wheelView = view.findViewById(R.id.duration_wheel);
                // Cyclic, so scrolling past 99 wraps to 1.
                wheelView.setCyclic(true);
                List<Integer> mOptionsItems = new ArrayList<>();
                // i runs from 1 to 99, so the wheel has 99 items and index k holds k + 1.
                for (int i = 1; i < 100; i++) {
                    mOptionsItems.add(i);
                }
                wheelView.setCurrentItem(0); //初始化时显示的数据
                wheelView.setAdapter(new WheelAdapter() {
                    @Override
                    public int getItemsCount() {
                        return mOptionsItems.size();
                    }
                    @Override
                    public Object getItem(int index) {
                        return String.valueOf(mOptionsItems.get(index))+"人";
                    }
                    @Override
                    public int indexOf(Object o) {
                        return 0;
                    }
                });
                wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        Logger.e(mOptionsItems.get(index) + "人");
                        // Only the value is stored; publishPeople changes when sure is pressed.
                        selectPeople=mOptionsItems.get(index);
                    }
                });
                TextView cancelText = view.findViewById(R.id.duration_cancel);
                TextView sureText = view.findViewById(R.id.duration_sure);
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        peopleDialog.dismiss();
                    }
                });
                sureText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: choosing 12 shows "12人" and switches the text to color_33.
                        publishPeople.setRightText(selectPeople + "人");
                        publishPeople.setRightTextColor(getResources().getColor(R.color.color_33));
                        peopleDialog.dismiss();
                    }
                });
            }
            @Override
            public void onDismiss() {

            }
        });
    }

    private void showSkillDialog() {
        DialogUtil.showFullViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.activity_skill;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                RecyclerView skillRlv = view.findViewById(R.id.skill_rlv);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 发单
     */
    private void pbOrder() {
        // Reads all inputs, checks the required ones, builds the order bean, checks the rows and
        // posts. A failed check shows the same toast and sends nothing.
        String inputContent;
        String totalPrice;
        // isPlatform mirrors the switch as "1" or "0".
        if (isSelect) {
            isPlatform = "1";
        } else {
            isPlatform = "0";
        }

        inputContent = publishInputContext.getText().toString();
        totalPrice = publishPrice.getRightText();
        // Takes everything after the first ￥ of the price text and parses it. For "￥24.50",
        // indexOf gives 0, the prefix is empty, the start index is 1, and the result is 24.5. The
        // text must contain ￥ followed by a number, or this line throws before any check below.
        double total = Double.valueOf(totalPrice.substring(totalPrice.substring(0, totalPrice.indexOf("￥")).length() + 1, totalPrice.length()));

        String settlement = publishSettlement.getRightText();//交接

        String duration = publishDuration.getRightText();//工期
        // 请选择 is the text compared against for no choice; otherwise the trailing 天 is dropped, so
        // "7天" gives day 7.
        if (!duration.equals("请选择")) {
            duration = duration.substring(0, duration.length() - 1);
            if (!TextUtils.isEmpty(duration)) {
                day = Integer.valueOf(duration);
            }
        }

        String peopleText = publishPeople.getRightText();//人员
        // Same for the head count: "12人" gives people "12"; with no choice, people keeps its
        // previous value.
        if (!peopleText.equals("请选择")) {
            people = peopleText.substring(0, peopleText.length() - 1);
        }

        // Every listed value must be non-empty. day, people, the end time and the rows are not
        // part of this check.
        if (TextUtils.isEmpty(skillId) || TextUtils.isEmpty(addressId) || TextUtils.isEmpty(isBargaining) || TextUtils.isEmpty(isPlatform) || TextUtils.isEmpty(dateStarTime) || TextUtils.isEmpty(inputContent) || TextUtils.isEmpty(type) ||
                TextUtils.isEmpty(sStarTime) || TextUtils.isEmpty(settlement)) {
            showTipToast("请完善发布信息");
            return;
        }
        TbProjectJsonBean tbProjectJsonBean = new TbProjectJsonBean();
        tbProjectJsonBean.setClassifyId(skillId);//选的技能id
        tbProjectJsonBean.setAddressId(addressId);
        tbProjectJsonBean.setIsBargaining(isBargaining);
        tbProjectJsonBean.setIsPlatform(isPlatform);
        tbProjectJsonBean.setSBeginDate(dateStarTime);//开始时间
        // With no end date, the start date is sent as the end, giving a one-day range.
        if (TextUtils.isEmpty(dateStopTime)) {
            tbProjectJsonBean.setSEndDate(dateStarTime);
        } else {
            tbProjectJsonBean.setSEndDate(dateStopTime);
        }
        tbProjectJsonBean.setProjectNote(inputContent);
        tbProjectJsonBean.setProjectName(type);//选的技能名称
        tbProjectJsonBean.setSBeginTime(sStarTime);
        tbProjectJsonBean.setSEndTime(sStopTime);
        tbProjectJsonBean.setMethodPay(settlement);
        tbProjectJsonBean.setLongitude(longitude);
        tbProjectJsonBean.setLatitude(latitude);
        tbProjectJsonBean.setPDays(day);
        tbProjectJsonBean.setTotalMoney(total);
        List<TbProjectJsonBean.OrderListBean> orderList = new ArrayList<>();
        // Rows are read by keys 0 to valueMap.size()-1, the same keys the watchers write. Any row
        // without its unit, text, quantity or price marks the order incomplete.
        isUnitNull = false;
        isNameNull = false;
        isPriceNull = false;
        for (int i = 0; i < valueMap.size(); i++) {
            TbProjectJsonBean.OrderListBean listBean = new TbProjectJsonBean.OrderListBean();
            String num = (String) numMap.get(i);
            String price = (String) priceMap.get(i);

            String unit = (String) unitMap.get(i);
            String inPut = (String) valueMap.get(i);

            // unitMap holds the unit picked in the settlement dialog for this row.
            if (TextUtils.isEmpty(unit)) {
                isUnitNull = true;
            } else {
                listBean.setChargeUnit(unit);
            }
            if (TextUtils.isEmpty(inPut)) {
                isNameNull = true;
            } else {
                listBean.setOrderName(inPut);
            }


            if (TextUtils.isEmpty(num) || TextUtils.isEmpty(price)) {
                isPriceNull = true;
            } else {
                // Row price is quantity times unit price; for example "3" and "12.5" give 37.5,
                // sent as "37.5" for both order price and budget.
                double rowPrice = Double.valueOf(num) * Double.valueOf(price);
                listBean.setOrderPrice(rowPrice + "");
                listBean.setBudget(rowPrice + "");
            }
            // Every row carries the same head count string.
            listBean.setWorkerCount(people);
            if (!TextUtils.isEmpty(num)) {
                // Quantity is also sent as an int parsed from the same text.
                listBean.setNum(Integer.valueOf(num));
            }


            // Incomplete rows are still added; the flags decide after the loop whether the order
            // is sent.
            orderList.add(listBean);
            Logger.e("输入项目：" + orderList.toString() + "》总是》》" + orderList.size());


        }

        tbProjectJsonBean.setOrderList(orderList);

        // Uploaded strings joined with commas: two entries a and b give "a,b", and none gives an
        // empty string.
        String imgs = "";
        if (addImgAdapter != null) {
            imgs = TextUtils.join(",", imgList);
            Logger.e("图片list>>>>>" + imgs);
        }


        Logger.json(tbProjectJsonBean.toString());
        // The bean's toString is the payload sent as vo.
        String vo = tbProjectJsonBean.toString();
        Logger.e(">>>>>>" + vo);


        // Rejects an order with no rows, or with any row missing its unit, text, quantity or
        // price.
        if (tbProjectJsonBean.getOrderList().isEmpty() || isUnitNull || isNameNull || isPriceNull) {

            showTipToast("请完善发布信息");
            return;
        }

        // Form post with the user token header. RxLife.asOnMain delivers the result on the main
        // thread and ends the subscription with this activity's lifecycle.
        RxHttp.postForm("/client/order/submit")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.submit(imgs, vo))
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        // Result 33 is set before finish so that the starting screen receives it,
                        // and a true event tagged isFb is posted for other subscribers.
                        setResult(33);
                        EventBus.getDefault().post(true, "isFb");
                        finish();
                        showSuccessToast("发布成功");
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * 一天中可选的时间点
     */
    public List<String> handleCirculationDate() {
        // Returns 72 entries, three per hour in order: :00, :15 and :45. Index k is therefore hour
        // k / 3, so index 4 is "01:15".
        List<String> strings = new ArrayList<>();
        strings.add("00:00");
        strings.add("00:15");
        strings.add("00:45");
        strings.add("01:00");
        strings.add("01:15");
        strings.add("01:45");
        strings.add("02:00");
        strings.add("02:15");
        strings.add("02:45");
        strings.add("03:00");
        strings.add("03:15");
        strings.add("03:45");
        strings.add("04:00");
        strings.add("04:15");
        strings.add("04:45");
        strings.add("05:00");
        strings.add("05:15");
        strings.add("05:45");
        strings.add("06:00");
        strings.add("06:15");
        strings.add("06:45");
        strings.add("07:00");
        strings.add("07:15");
        strings.add("07:45");
        strings.add("08:00");
        strings.add("08:15");
        strings.add("08:45");
        strings.add("09:00");
        strings.add("09:15");
        strings.add("09:45");
        strings.add("10:00");
        strings.add("10:15");
        strings.add("10:45");
        strings.add("11:00");
        strings.add("11:15");
        strings.add("11:45");
        strings.add("12:00");
        strings.add("12:15");
        strings.add("12:45");
        strings.add("13:00");
        strings.add("13:15");
        strings.add("13:45");
        strings.add("14:00");
        strings.add("14:15");
        strings.add("14:45");
        strings.add("15:00");
        strings.add("15:15");
        strings.add("15:45");
        strings.add("16:00");
        strings.add("16:15");
        strings.add("16:45");
        strings.add("17:00");
        strings.add("17:15");
        strings.add("17:45");
        strings.add("18:00");
        strings.add("18:15");
        strings.add("18:45");
        strings.add("19:00");
        strings.add("19:15");
        strings.add("19:45");
        strings.add("20:00");
        strings.add("20:15");
        strings.add("20:45");
        strings.add("21:00");
        strings.add("21:15");
        strings.add("21:45");
        strings.add("22:00");
        strings.add("22:15");
        strings.add("22:45");
        strings.add("23:00");
        strings.add("23:15");
        strings.add("23:45");
        return strings;
    }

    /**
     * Bottom dialog with two wheels over the same time list. sure copies both current items into
     * sStarTime and sStopTime and shows them separated by two spaces, for example "08:00  17:45".
     */
    private void showTimeDialog() {
        timeDialog = DialogUtil.showBottomToTopDialog(FactoryActivity.this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.time_layout;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                List<String> timeData = handleCirculationDate();
                TextView cancelText = view.findViewById(R.id.time_cancel);
                TextView sureText = view.findViewById(R.id.time_sure);
                WheelView timeLift = view.findViewById(R.id.time_lift);
                WheelView timeRight = view.findViewById(R.id.time_right);
                timeLift.setAdapter(new WheelAdapter() {
                    @Override
                    public int getItemsCount() {
                        return timeData.size();
                    }
                    @Override
                    public Object getItem(int index) {
                        return timeData.get(index);
                    }
                    @Override
                    public int indexOf(Object o) {
                        return 0;
                    }
                });
                timeRight.setAdapter(new WheelAdapter() {
                    @Override
                    public int getItemsCount() {
                        return timeData.size();
                    }
                    @Override
                    public Object getItem(int index) {
                        return timeData.get(index);
                    }
                    @Override
                    public int indexOf(Object o) {
                        return 0;
                    }
                });
                sureText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getCurrentItem is read at confirm time, so no selection listener is
                        // needed.
                        int startIndex = timeLift.getCurrentItem();
                        sStarTime = timeData.get(startIndex);

                        int stopIndex = timeRight.getCurrentItem();
                        sStopTime = timeData.get(stopIndex);

                        publishTime.setRightText(sStarTime + "  " + sStopTime);
                        publishTime.setRightTextColor(getResources().getColor(R.color.color_33));
                        timeDialog.dismiss();
                    }
                });
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeDialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 工期
     */
    private void showDurationDialog() {
        // Same wheel layout as the people dialog, with 1 to 30 days labelled 天; sure writes "N天"
        // into publishDuration for pbOrder to parse.
        durationDialog = DialogUtil.showBottomToTopDialog(FactoryActivity.this, new DialogUtil.InitDialogView() {
            // Starts at 1 to match item 0, so sure without scrolling gives 1天.
            private int selectDy=1;
            @Override
            public int getLayoutId() {
                return R.layout.duration_layout;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                WheelView wheelView = view.findViewById(R.id.duration_wheel);
                wheelView.setCyclic(true);
                List<Integer> mOptionsItems = new ArrayList<>();
                // i runs from 1 to 30, giving thirty items.
                for (int i = 1; i < 31; i++) {
                    mOptionsItems.add(i);
                }
                wheelView.setCurrentItem(0); //初始化时显示的数据
                wheelView.setAdapter(new WheelAdapter() {
                    @Override
                    public int getItemsCount() {
                        return mOptionsItems.size();
                    }
                    @Override
                    public Object getItem(int index) {
                        return String.valueOf(mOptionsItems.get(index))+"天";
                    }
                    @Override
                    public int indexOf(Object o) {
                        return 0;
                    }
                });
                wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        Logger.e(mOptionsItems.get(index) + "天");
                        selectDy=mOptionsItems.get(index);
                    }
                });
                TextView cancelText = view.findViewById(R.id.duration_cancel);
                TextView sureText = view.findViewById(R.id.duration_sure);
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        durationDialog.dismiss();
                    }
                });
                sureText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        publishDuration.setRightText(selectDy + "天");
                        publishDuration.setRightTextColor(getResources().getColor(R.color.color_33));
                        durationDialog.dismiss();
                    }
                });
            }
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 陈列示例
     */
    private void showExampleDialog() {
        // Shows example_layout as it is; nothing in it is wired up.
        exampleDialog = DialogUtil.showViewDialog(FactoryActivity.this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.example_layout;
            }

            @Override
            public void initView(Dialog dialog, View view) {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 交接方式
     */
    private void showSettlementDialog(int indext, TextView textView) {

        // A fresh list on each call. The adapter below is built while the list is still empty, and
        // the request fills it when the response arrives.
        data = new ArrayList<>();

        RxHttp.postForm("/client/order/computeUnit")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asResponsePageList(SettlementBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<List<SettlementBean>>() {
                    @Override
                    public void accept(List<SettlementBean> units) throws Exception {
                        // Replaces the contents in place, so the adapter, which holds this same
                        // list, sees the units.
                        data.clear();
                        data.addAll(units);
                        if (commonAdapter != null) {
                            commonAdapter.notifyDataSetChanged();
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });

        // onDismiss nulls the adapter, so a new one is normally built here over the new list.
        if (commonAdapter == null) {

            commonAdapter = new CommonAdapter<SettlementBean>(getApplicationContext(), R.layout.settlement_item, data) {
                @Override
                protected void convert(ViewHolder holder, SettlementBean settlementBean, final int position) {
                    holder.setText(R.id.settlement_item_text, settlementBean.getDescribe());


                    TextView text = holder.itemView.findViewById(R.id.settlement_item_text);
                    // Selected items get the pink frame and the theme text colour; the others get
                    // the round frame and color_66.
                    if (!settlementBean.isSelect()) {
                        text.setBackgroundResource(R.drawable.line_frame_round_bg);
                        text.setTextColor(getResources().getColor(R.color.color_66));
                    } else {
                        text.setBackgroundResource(R.drawable.line_frame_pink_bg);
                        text.setTextColor(getResources().getColor(R.color.themeColor));
                    }
                }
            };
        } else {
            commonAdapter.notifyDataSetChanged();
        }

        // Single selection: clicking position 2 of five leaves only item 2 selected.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Logger.e("点击》》》》" + position);
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(i).setSelect(true);
                    } else {
                        data.get(i).setSelect(false);
                    }
                }
                commonAdapter.notifyDataSetChanged();
            }
        });
        layoutManager = new GridLayoutManager(getApplicationContext(), 4);
        settlementDialog = DialogUtil.showBottomToTopDialog(FactoryActivity.this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.settlement_layout;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                RecyclerView settlementRv = view.findViewById(R.id.settlement_rv);
                TextView cancelText = view.findViewById(R.id.settlement_cancel);
                TextView sureText = view.findViewById(R.id.settlement_sure);
                settlementRv.setLayoutManager(layoutManager);
                settlementRv.setAdapter(commonAdapter);
                sureText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the selected unit under this row's index in unitMap and shows
                        // it in the row. pbOrder treats a row without this entry as incomplete.
                        // With nothing selected, the row is left as it was.
                        for (SettlementBean listBean : data) {
                            if (listBean.isSelect()) {
                                unitMap.put(indext, listBean.getDescribe());
                                textView.setText(listBean.getDescribe());
                            }
                        }
                        settlementDialog.dismiss();
                    }
                });
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settlementDialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {
                // Dropping the adapter makes the next opening build one over that opening's list;
                // selections made here are not kept.
                if (commonAdapter != null) {
                    commonAdapter = null;
                }
            }
        });


    }



    /**
     * Handles two results: the picked image, which is uploaded, and the date range from
     * SelectsTimeActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PictureConfig.CHOOSE_REQUEST is the request code passed by selectImg. Selection mode
        // SINGLE allows a single image, so the loop ends holding that one file. The compressed
        // copy is used when the selector produced one.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            File file = null;
            for (LocalMedia localMedia : selectList) {
                if (localMedia.isCompressed()) {
                    file = new File(localMedia.getCompressPath());
                } else {
                    file = new File(localMedia.getPath());
                }
            }
            // Uploads the one file along with its name. On success the returned string goes to
            // imgList and the adapter gets the selection, so imgList follows the order in which
            // uploads finish.
            RxHttp.postForm("/client/upload/uploadOrderPicture")
                    .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                    .addFile("file", file)
                    .add(RequestParamUtils.uploadOrderPicture(file.getName(), ""))
                    .asDataParser(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String data) throws Exception {
                            imgList.add(data);
                            addImgAdapter.setListData(selectList);
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            showErrorToast(error.getErrorMsg());
                        }
                    });


        }


        // Both codes must be 22, the request code used for publish_date.
        if (requestCode == 22 && resultCode == 22) {
            if (data != null) {
                dateStarTime = data.getStringExtra("starTime");
                dateStopTime = data.getStringExtra("stopTime");
                if (!TextUtils.isEmpty(dateStopTime)) {
                    // Equal dates show once; different ones show as start至stop.
                    if (dateStarTime.equals(dateStopTime)) {
                        publishDate.setRightText(dateStarTime);
                    } else {
                        publishDate.setRightText(dateStarTime + "至" + dateStopTime);
                    }
                } else {
                    publishDate.setRightText(dateStarTime);
                }
                publishDate.setRightTextColor(getResources().getColor(R.color.color_33));
            }
        }
    }

    /**
     * Title bar settings for the base class: title 发布, no right image and no right text.
     */
    @Override
    public String setTitleText() {
        return "发布";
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
    protected String setRightText() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialogs that may be open, drops adapter and dialog references, clears the
        // uploaded strings and deletes the picture selector's cache files.
        super.onDestroy();
        if (commonAdapter != null) {
            commonAdapter = null;
        }
        if (pbProjectAdapter != null) {
            pbProjectAdapter = null;
        }
        if (settlementDialog != null) {
            settlementDialog = null;
        }

        if (exampleDialog != null) {
            exampleDialog.dismiss();
            exampleDialog = null;
        }
        if (durationDialog != null) {
            durationDialog.dismiss();
            durationDialog = null;
        }
        if (peopleDialog != null) {
            peopleDialog.dismiss();
            peopleDialog = null;
        }
        if (timeDialog != null) {
            timeDialog.dismiss();
            timeDialog = null;
        }
        if (addImgAdapter != null) {
            addImgAdapter = null;
        }
        imgList.clear();

        PictureFileUtils.deleteAllCacheDirFile(FactoryActivity.this);

    }

    /**
     * 通过技能id获取操作规范等
     */
    private void requestAcceptance() {

        // Posts skillId to the standard endpoint. The response opens showAcceptanceDialog, and a
        // failure only shows a toast.
        RxHttp.postForm("/client/standard/getStandard")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.getStandard(skillId))
                .asDataParser(AcceptanceBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<AcceptanceBean>() {
                    @Override
                    public void accept(AcceptanceBean data) throws Exception {
                        showAcceptanceDialog(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    private void showAcceptanceDialog(AcceptanceBean data) {
        // data.getPic() must not be null, since it is iterated here and also backs the thumbnail
        // adapter.
        List<AcceptanceBean.PicBean> pic = data.getPic();
        List<LocalMedia> medias = new ArrayList<>();
        // Preview entries prefix relative picture paths with Url.baseUrl, as the thumbnails below do.
        for (AcceptanceBean.PicBean picBean : pic) {
            LocalMedia media = new LocalMedia();
            // Relative paths get Url.baseUrl in front, and a path starting with http is used
            // unchanged, so "/a.png" becomes Url.baseUrl + "/a.png".
            media.setPath(picBean.getUrl().startsWith("http") ? picBean.getUrl() : Url.baseUrl + picBean.getUrl());
            medias.add(media);
        }
        // The adapter is kept across calls, so a second call refreshes the one built over the
        // first response's list.
        if (acceptanceAdapter == null) {

            acceptanceAdapter = new CommonAdapter<AcceptanceBean.PicBean>(getApplicationContext(), R.layout.acceptance_item, pic) {
                @Override
                protected void convert(ViewHolder holder, AcceptanceBean.PicBean picBean, int position) {
                    String picUrl = picBean.getUrl();
                    ImageView view = holder.getView(R.id.acceptance_item_img);

                    if (!picUrl.startsWith("http")) {
                        picUrl = Url.baseUrl + picUrl;
                    }

                    ImageUtil.setImage(getApplicationContext(), picUrl, view, R.drawable.img_defaultimg);
                }
            };

        } else {
            acceptanceAdapter.notifyDataSetChanged();
        }
        // A thumbnail click previews the images from that position, using the URLs built above.
        acceptanceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                PictureSelector.create(FactoryActivity.this)
                        .themeStyle(R.style.picture_default_style)//设置主题
                        .isNotPreviewDownload(true)   // 外部预览图片是否显示下载按钮
                        .loadImageEngine(GlideEngine.createGlideEngine())   //图片加载方式
                        .openExternalPreview(position, medias);  //参2:图片集合


            }
        });
        acceptanceDialog = DialogUtil.showViewDialog(FactoryActivity.this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.acceptance;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                RecyclerView acceptanceRv = view.findViewById(R.id.acceptance_rlv_img);
                TextView acceptanceTv = view.findViewById(R.id.acceptance);
                // data.getDes() must not be null here, since its note fills the text.
                String note = data.getDes().getNote();
                acceptanceTv.setText(note);
                if (acceptanceAdapter != null) {
                    acceptanceRv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                    acceptanceRv.setAdapter(acceptanceAdapter);
                    acceptanceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Subscriber for EventBus tag selectAddress. Stores the address id and coordinates for pbOrder
     * and shows area followed directly by address; a null bean changes nothing.
     */
    @Subscriber(tag = "selectAddress")
    public void getAdderss(AddressListBean bean) {
        if (bean != null) {
            addressId = bean.getAddressId();
            String address = bean.getAddress();
            String area = bean.getArea();
            publishAddress.setRightText(area + address);
            publishAddress.setRightTextColor(getResources().getColor(R.color.color_33));
            latitude = bean.getLatitude();
            longitude = bean.getLongitude();
        }

    }

    /**
     * Keeps the base class title bar visible.
     */
    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    /**
     * Type 4 watcher on the description, kept as a field.
     */
    MyTextWatcher myTextWatcher;

    /**
     * Copies an EditText's text into the map chosen by type, keyed by row position: 1 is valueMap
     * (project_input_pj), 2 is numMap (project_num), 3 is priceMap (project_price). Type 4
     * only drives the description counter and ignores position. After a change of any type, the
     * total in publishPrice is recomputed.
     */
    public class MyTextWatcher implements TextWatcher {

        /**
         * The map key this watcher writes. It is fixed at construction, which is why the row
         * adapter keeps one watcher per index and swaps them as views are rebound.
         */
        private int position;
        private int type;


        public MyTextWatcher(int type, int position) {
            this.position = position;
            this.type = type;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The counter shows the description length over 200; for example, 37 characters give
            // "37/200".
            if (type == 4) {
                publishInputNum.setText(publishInputContext.length() + "/200");

            }

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Type 4 matches no case and writes no map.
            switch (type) {
                case 1:
                    valueMap.put(position, s.toString());
                    break;
                case 2:
                    numMap.put(position, s.toString());
                    break;
                case 3:
                    priceMap.put(position, s.toString());
                    break;

            }




            // The total is recomputed only when both maps have entries and the same number of
            // keys. Rows with an empty quantity or price, or with either not starting with a
            // digit, are skipped.
            if (!numMap.isEmpty() && !priceMap.isEmpty() && numMap.size() == priceMap.size()) {
                rowPrices.clear();
                // Keys 0 to numMap.size() - 1 are read, the same keys that the row watchers write.
                for (int i = 0; i < numMap.size(); i++) {
                    String num = (String) numMap.get(i);
                    String price = (String) priceMap.get(i);

                    if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(price)) {
                        if (isStartWithNumber(num) && isStartWithNumber(price)) {
                            double rowPrice = Double.valueOf(num) * Double.valueOf(price);
                            rowPrices.add(rowPrice);

                            Logger.e("总计》》》》》》" + rowPrice + ">>>>" + rowPrices.size());
                        }
                    }
                }

                // Example: quantities 2 and 3 with prices 10 and 1.5 give 20 + 4.5 = 24.5, shown
                // as "￥24.50". With no complete row, the previous total stays.
                if (!rowPrices.isEmpty()) {
                    double sum = 0;
                    for (Double rowPrice : rowPrices) {
                        sum += rowPrice;
                    }
                    publishPrice.setRightText("￥" + String.format("%.2f", sum));
                }
            }

            // With a single quantity entry, any watcher whose text is now empty resets the total
            // to ￥0.0, the description watcher included.
            if (numMap.size()==1&&TextUtils.isEmpty(s)) {
                publishPrice.setRightText("￥0.0");
            }
        }
    }

}
