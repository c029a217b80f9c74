/*
 * Shows the signed-in user's profile in an editable form and sends the edited values back to the
 * server. initData creates the models and calls getData, whose success callback fills every widget
 * and then calls getTopic to split the user's comma-separated topics from the full topic list into
 * two chip lists. Clicking a chip moves it between the two lists, and the pickers write their
 * results into shared fields such as birthday, start, gender, footPoint and headPath. Saving runs
 * onRightClick, then isNeedUploadImage, then an optional avatar upload, then updateUserInfo, which
 * reads those fields and several widgets' text. A login-jump event reloads the profile.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.net.response.UserBean;
import com.jalvazo.skateboardboy.ui.adapter.TopicUserAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.jalvazo.skateboardboy.util.ChooseUtil;
import com.jalvazo.skateboardboy.util.ImageUploadUtil;
import com.jalvazo.skateboardboy.util.UploadListener;
import com.jalvazo.skateboardboy.view.UserInfoIntegralDialog;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopupext.listener.TimePickerListener;
import com.orhanobut.hawk.Hawk;
import com.xw.util.GlideEngine;
import com.xw.util.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.Subscribe;

/**
 * describe: 用户信息
 */
public class UserInfoActivity extends MyActivity implements TextWatcher {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.rg_gender)
    RadioGroup rgGender;
    @BindView(R.id.rg_foot)
    RadioGroup rgFoot;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.rl_birth)
    RelativeLayout rlBirth;
    @BindView(R.id.rl_emotion)
    RelativeLayout rlEmotion;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.et_des)
    EditText etDes;
    @BindView(R.id.tv_des_count)
    TextView tvDesCount;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_emotion)
    TextView tvEmotion;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.rv_topic)
    RecyclerView rvTopic;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.rl_verify)
    RelativeLayout rlVerify;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.rv_hot_topic)
    RecyclerView rvHotTopic;

    /**
     * Assigned in initData; getData, chooseFeelingStatus and updateUserInfo all call it, so none
     * of them may run before initData.
     */
    UserModel userModel;
    private DynamicModel mDynamicModel;

    private PromptDialog promptDialog = null;
    private PromptButton cancleBtn, imgBtn, videoBtn;

    /**
     * Picker result kept for the avatar upload in isNeedUploadImage.
     */
    List<LocalMedia> localMediaList;
    /**
     * Holds either the server-relative avatar path from the loaded profile or a local cropped file
     * path after picking; isNeedUploadImage compares it with the saved path to decide whether to
     * upload.
     */
    String headPath = "";
    /**
     * Sex code sent on save: 1 male, 0 female, 2 keep private; -1 until a button is checked or the
     * profile loads.
     */
    private int gender = -1;
    /**
     * Holds the checked foot button's label text, not its id, so the saved value is whatever text
     * the layout shows.
     */
    private String footPoint = "";
    /**
     * Birthday as yyyy-MM-dd, or empty when the profile has none.
     */
    String birthday = "";

    private TopicUserAdapter mTopicAdapter, mUserTopicAdapter;
    /**
     * Start-skating date; the server value may carry a time part after a space, while picker
     * values are date only.
     */
    String start = "";

    /**
     * Last loaded profile; getTopic's callbacks read its topic string, so getTopic is called only
     * after this is set.
     */
    UserBean user;

    /**
     * One pattern both parses the server birthday and formats picker dates, so sent and shown
     * dates share the same form.
     */
    SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; requests go straight through the two models.
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        // The activity itself is the watcher; only onTextChanged does work, keeping the character
        // counter current.
        etDes.addTextChangedListener(this);
        edittextQuestion();

        rgFoot.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_foot1: //Regular
                    RadioButton rbRegular = (RadioButton) rgFoot.getChildAt(0);
                    footPoint = rbRegular.getText().toString();
                    break;
                case R.id.rb_foot2: //Goofy
                    RadioButton rbGoofy = (RadioButton) rgFoot.getChildAt(1);
                    footPoint = rbGoofy.getText().toString();
                    break;
                default:
                    break;
            }
        });
        rgGender.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_male:
                    gender = 1;
                    break;
                case R.id.rb_female:
                    gender = 0;
                    break;
                case R.id.rb_keep:
                    gender = 2;
                    break;
                default:
                    break;
            }
        });

        // Both chip lists have scrolling turned off, so each lays out all its chips instead of
        // scrolling on its own.
        ChipsLayoutManager layoutManager = ChipsLayoutManager.newBuilder(this)
                .setScrollingEnabled(false)
                .build();
        rvHotTopic.setLayoutManager(layoutManager);
        mTopicAdapter = new TopicUserAdapter(false);
        rvHotTopic.setAdapter(mTopicAdapter);

        ChipsLayoutManager userLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setScrollingEnabled(false)
                .build();
        mUserTopicAdapter = new TopicUserAdapter(true);
        rvTopic.setAdapter(mUserTopicAdapter);
        rvTopic.setLayoutManager(userLayoutManager);

        // Moves a tapped available topic into the user's list; the contains check keeps the user's
        // list free of duplicates, and a topic already there stays put in the available list.
        mTopicAdapter.setOnItemClickListener((adapter, view, position) -> {
            String topic = mTopicAdapter.getData().get(position);
            if (!mUserTopicAdapter.getData().contains(topic)) {
                mUserTopicAdapter.addData(topic);
                mTopicAdapter.remove(position);
            }
        });

        // Reverse move with no duplicate check; the topic is appended to the end of the available
        // list.
        mUserTopicAdapter.setOnItemClickListener((adapter, view, position) -> {
            String topic = mUserTopicAdapter.getItem(position);
            mUserTopicAdapter.remove(position);
            mTopicAdapter.addData(topic);
        });
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        mDynamicModel = new DynamicModel();

        getData();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void edittextQuestion(){
        // While the description box has text to scroll, the parent is told not to intercept, so a
        // drag scrolls the text rather than the page; the request is released on ACTION_UP.
        // Returning false lets the EditText still handle the touch itself.
        etDes.setOnTouchListener((v, event) -> {
            if (etDes.canScrollVertically(1) || etDes.canScrollVertically(-1)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
    }

    private void getData() {
        userModel.getUserInfo(this, null, bindToLifecycle(), new ObserverResponseListener<UserBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int e, String s) {
                ToastUtils.s(UserInfoActivity.this, s);
            }

            @Override
            public void onNext(UserBean user) {
                if (user != null){
                    UserInfoActivity.this.user = user;
                    // Keeping the server path here lets isNeedUploadImage see an unchanged avatar
                    // and skip the upload.
                    headPath = user.getHeadPortrait();
                    // The full URL is the prefix stored in Hawk under "file_prefix", falling back
                    // to Api.FILE_URL, plus the relative path; default_head serves as both
                    // placeholder and error image.
                    GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + user.getHeadPortrait(), ivHead, R.mipmap.default_head, R.mipmap.default_head);
                    etNickname.setText(user.getNickName());
                    gender = user.getSex();
                    // Any code other than 2 or 0 checks the male button, so -1 shows as male;
                    // checking fires the gender listener, which stores the matching code.
                    rgGender.check(gender == 2 ? R.id.rb_keep : gender == 0 ? R.id.rb_female : R.id.rb_male);
                    footPoint = user.getFootPosition();
                    // When the stored value matches neither string, check(-1) clears the group,
                    // but footPoint still keeps the server value and is sent back on save.
                    rgFoot.check("Regual".equals(user.getFootPosition()) ? R.id.rb_foot1 : "Goofy".equals(user.getFootPosition()) ? R.id.rb_foot2 : -1);

                    birthday = TextUtils.isEmpty(user.getBirthday()) ? "" : user.getBirthday();
                    try {
                        // An empty birthday makes parse throw ParseException, which is caught,
                        // leaving tvBirth unchanged.
                        tvBirth.setText(getYears(mFormat.parse(birthday)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    start = !TextUtils.isEmpty(user.getStartSkateTime()) ? user.getStartSkateTime() : "";
                    if (!TextUtils.isEmpty(start)){
                        // Only the part before the first space is shown, dropping any time part.
                        tvStart.setText(start.split(" ")[0]);
                    }

                    tvEmotion.setText(user.getFeelingStatus());
                    tvLocation.setText(user.getAddress());
                    // Auth type 0 shows the go-verify label; every other value shows the verified
                    // label.
                    if (user.getAuthType() == 0) {
                        tvVerify.setText("去认证");
                    } else {
                        tvVerify.setText("已认证");
                    }
                    etDes.setText(user.getSimpleDesc());

                    getTopic();
                }
            }
        });
    }

    /**
     * Turns a comma-separated string into a list; null or empty gives an empty list, and "a,b"
     * gives [a, b].
     */
    private List<String> parseTopicData(String data) {
        List<String> topicList = new ArrayList<>();
        if (!TextUtils.isEmpty(data)) {
            String[] dataList = data.split(",");
            // Guards inputs like "," for which split returns an empty array.
            if (dataList.length > 0) {
                topicList.addAll(Arrays.asList(dataList));
            }
        }
        return topicList;
    }

    private void getTopic() {
        HashMap<String, Object> params = new HashMap<>();
        // One page of size 9999 fetches the whole topic list in a single request.
        params.put("pageNum", 1);
        params.put("pageSize", 9999);
        mDynamicModel.getHomeTopic(this, params, bindToLifecycle(), new ObserverResponseListener<List<String>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(int e, String s) {
                // Keep the user's saved topics so a save does not send an empty list.
                mUserTopicAdapter.setNewData(parseTopicData(user.getEsktMemberWordIds()));
            }

            @Override
            public void onNext(List<String> dataList) {
                if (dataList != null) {
                    // The user's topics are removed from the fetched list so that each topic shows
                    // in only one of the two chip lists.
                    List<String> userTopicList = parseTopicData(user.getEsktMemberWordIds());
                    mUserTopicAdapter.setNewData(userTopicList);
                    dataList.removeAll(userTopicList);
                    mTopicAdapter.setNewData(dataList);
                }
            }
        });
    }

    /**
     * rl_sex is bound here but has no case, so tapping it falls to default and does nothing.
     */
    @OnClick({R.id.rl_head, R.id.rl_sex, R.id.rl_birth, R.id.rl_emotion, R.id.rl_location, R.id.rl_verify, R.id.tv_start})
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_head:
                chooseHeadImg();
                break;
            case R.id.rl_birth:
                // The current birthday string is passed as the picker's start value; confirming
                // updates both the age label and the stored yyyy-MM-dd value sent on save.
                ChooseUtil.chooseDate(this, birthday, new TimePickerListener() {
                    @Override
                    public void onTimeConfirm(Date date, View v) {
                        tvBirth.setText(getYears(date));
                        birthday = mFormat.format(date);
                    }

                    @Override
                    public void onTimeChanged(Date date) {

                    }
                });
                break;
            case R.id.rl_emotion:
                chooseFeelingStatus();
                break;
            case R.id.rl_location:
                // The chosen city is written straight into tvLocation, which updateUserInfo reads
                // as the address.
                ChooseUtil.chooseCity(this, tvLocation);
                break;
            case R.id.rl_verify:
                startActivity(ApplyVerifyActivity.class);
                break;
            case R.id.tv_start:
                // The start picker stores a formatted date with no time part, replacing any time
                // part the server value had.
                ChooseUtil.chooseDate(this, start, new TimePickerListener() {
                    @Override
                    public void onTimeConfirm(Date date, View v) {
                        start = mFormat.format(date);
                        tvStart.setText(start);
                    }

                    @Override
                    public void onTimeChanged(Date date) {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Builds the half-decade label of the given date's year, e.g. "95后".
     */
    final String getYears(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        String year = String.valueOf(c.get(Calendar.YEAR));
        // Worked example: for 1997, the third digit "9" is taken, the last digit 7 is at least 5
        // so "5" is appended, giving "95后"; for 2003 the result is "00后".
        String years = year.substring(2, 3);
        int first = Integer.parseInt(year.substring(3, 4));
        if (first >= 5) {
            years += "5";
        } else {
            years += "0";
        }
        years += "后";
        return years;
    }

    @Override
    public void onRightClick(View view) {
        // The check uses the untrimmed text, while updateUserInfo sends the trimmed nickname.
        if (TextUtils.isEmpty(etNickname.getText().toString())) {
            ToastUtils.s(this, "昵称不能为空！");
        } else {
            isNeedUploadImage();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows typed length over 60, e.g. "12/60"; empty text shows "0/60".
        if (TextUtils.isEmpty(s)) {
            tvDesCount.setText("0/60");
        } else {
            tvDesCount.setText(s.length() + "/" + 60);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void chooseHeadImg() {
        // Opens the gallery for a single image, cropped to a 1:1 square and compressed.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isWeChatStyle(true)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .maxSelectNum(1)
                .compress(true)
                .synOrAsy(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            localMediaList = result;
                            // The cropped file's path now differs from the saved server path, so
                            // the next save uploads it.
                            headPath = localMediaList.get(0).getCutPath();
                            GlideUtil.loadCenterCrop(headPath, ivHead, 0, 0);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Only the "emotion" type has an effect, writing the chosen text into tvEmotion, which the
     * save reads back.
     */
    private void chooseSexOrEmotion(final String type, String title, String[] data) {
        new XPopup.Builder(this)
                .asBottomList(title, data,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                switch (type) {
                                    case "sex":
                                        break;
                                    case "emotion":
                                        tvEmotion.setText(text);
                                        break;
                                }
                            }
                        })
                .show();
    }

    private void chooseFeelingStatus() {
        userModel.getFeelingList(UserInfoActivity.this, bindToLifecycle(), new ObserverResponseListener<List<String>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(int e, String s) {
                ToastUtils.s(UserInfoActivity.this, s);
            }

            @Override
            public void onNext(List<String> feelings) {
                // An empty or null list shows no popup; otherwise the names are copied into an
                // array for the bottom list.
                if (null != feelings && feelings.size() > 0) {
                    String[] data = new String[feelings.size()];
                    for (int i = 0; i < feelings.size(); i++) {
                        String feeling = feelings.get(i);
                        data[i] = feeling;
                    }
                    chooseSexOrEmotion("emotion", "选择感情状况", data);
                }
            }
        });
    }

    /**
     * Joins the user's chosen topics with commas, the inverse of parseTopicData; no topics gives
     * an empty string.
     */
    private String getTopicData() {
        List<String> topic = mUserTopicAdapter.getData();
        if (topic == null || topic.isEmpty()) return "";
        StringBuilder text = new StringBuilder();
        for (String topc : topic) {
            if (!TextUtils.isEmpty(text)) {
                text.append(",");
            }
            text.append(topc);
        }
        return text.toString();
    }

    private void updateUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        // Most values are read back from the displayed widgets, so the server receives what the
        // form shows, including the age label from tvBirth as "years".
        params.put("address", tvLocation.getText().toString());
        params.put("birthday", birthday);
        params.put("years", tvBirth.getText().toString());
        params.put("feelingStatus", tvEmotion.getText().toString());
        params.put("headPortrait", headPath + "");
        params.put("nickName", etNickname.getText().toString().trim());
        params.put("sex", gender);
        params.put("simpleDesc", etDes.getText().toString());
        // footPoint is null when the profile had no foot position and none was picked; the key is
        // then left out.
        if (null != footPoint) {
            params.put("footPosition", footPoint);
        }
        // Sent from the label, so it is the date part only, whether it came from the server or the
        // picker.
        params.put("startSkateTime", tvStart.getText().toString());
        params.put("esktMemberWordIds", getTopicData());

        userModel.updateUserInfo(this, params, bindToLifecycle(), new ObserverResponseListener<Double>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(int e, String s) {
                ToastUtils.s(UserInfoActivity.this, s);
            }

            @Override
            public void onNext(Double entSum) {
                // Upload state is cleared only after a successful save.
                ImageUploadUtil.clearData();
                // A non-null value is shown as points earned in a dialog; null shows a plain
                // success toast.
                if (null != entSum) {
                    UserInfoIntegralDialog.Builder builder = new UserInfoIntegralDialog.Builder(UserInfoActivity.this, entSum).setOnClickListener(v -> {
                    });
                    builder.create().show();
                } else {
                    ToastUtils.s(UserInfoActivity.this, "修改成功");
                }
            }
        });
    }

    /**
     * Empty headPath saves without an upload; a path equal to the saved server path also skips the
     * upload; any other path uploads localMediaList first and saves only after the upload
     * succeeds.
     */
    private void isNeedUploadImage() {
        if (!TextUtils.isEmpty(headPath)) {
            if (user == null || !headPath.equals(user.getHeadPortrait())){
                ImageUploadUtil.upload(localMediaList, new UploadListener() {
                    @Override
                    public void onUploadSuccess(List<FileBean> fileBeans) {
                        // The first returned file's URL replaces the local path, so the saved
                        // avatar points at the uploaded copy.
                        headPath = fileBeans.get(0).getImgUrl();
                        updateUserInfo();
                    }

                    @Override
                    public void onUploadFailed(String error) {
                        ToastUtils.s(UserInfoActivity.this, error);
                        hideDialog();
                    }
                });
            }else {
                updateUserInfo();
            }
        } else {
            updateUserInfo();
        }
    }

    @Subscribe
    public void onLogin(EventBusEntry loginEntry) {
        // Only a LOGIN_JUMP event reloads the profile, refilling the form and both topic lists.
        if (loginEntry.getCode() == ConstData.LOGIN_JUMP) {
            getData();
        }
    }
}
