/*
 * Runs the combined search screen. One request fetches the first few results for a keyword across
 * six sections: users, topics, dynamics, news, Q&A and activities. Each section's results are
 * copied into a field list that its adapter shows, and sections with no results are hidden. The
 * host activity drives it: refresh compares the old and new keyword to decide whether to fetch
 * again, the "more" links hand a section number back to the host, and item taps open a detail
 * screen picked by adapter type. An OK result from a detail screen reloads everything.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.net.response.HomeSearchBean;
import com.jalvazo.skateboardboy.net.response.OthersBaseBean;
import com.jalvazo.skateboardboy.ui.activity.DynamicDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.HomeSearchActivity;
import com.jalvazo.skateboardboy.ui.activity.MoveDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.OthersInfoActivity;
import com.jalvazo.skateboardboy.ui.activity.TextDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.TopicDetailActivity;
import com.jalvazo.skateboardboy.ui.adapter.AnswersAdapter;
import com.jalvazo.skateboardboy.ui.adapter.FansListAdapter;
import com.jalvazo.skateboardboy.ui.adapter.NewsAdapter;
import com.jalvazo.skateboardboy.ui.adapter.PraisedAdapter;
import com.jalvazo.skateboardboy.ui.adapter.TopicListAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.util.ToMoreListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能:搜索全部的fragment
 */
public class SearchAllFragment extends MyFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Current search keyword. getData overwrites it from HomeSearchActivity when that activity is
     * the host, and refresh compares new keywords against it.
     */
    String keyword;
    /**
     * Created in initData; getData sends no request while it is null.
     */
    DynamicModel dynamicModel;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.ll_topic)
    LinearLayout llTopic;
    @BindView(R.id.ll_dynamic)
    LinearLayout llDynamic;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.ll_aq)
    LinearLayout llAq;
    @BindView(R.id.ll_activity)
    LinearLayout llActivity;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    @BindView(R.id.rv_topic)
    RecyclerView rvTopic;
    @BindView(R.id.rv_dynamic)
    RecyclerView rvDynamic;
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    @BindView(R.id.rv_aq)
    RecyclerView rvAq;
    @BindView(R.id.rv_activity)
    RecyclerView rvActivity;
    @BindView(R.id.tv_more_user)
    TextView tvMoreUser;
    @BindView(R.id.tv_more_topic)
    TextView tvMoreTopic;
    @BindView(R.id.tv_more_dynamic)
    TextView tvMoreDynamic;
    @BindView(R.id.tv_more_info)
    TextView tvMoreInfo;
    @BindView(R.id.tv_more_aq)
    TextView tvMoreAq;
    @BindView(R.id.tv_more_activity)
    TextView tvMoreActivity;
    /**
     * The attached activity cast to ToMoreListener, so the host must implement that interface or
     * initView throws ClassCastException.
     */
    ToMoreListener toMoreListener;
    FansListAdapter fansListAdapter;
    TopicListAdapter topicListAdapter;
    PraisedAdapter praisedAdapter;
    NewsAdapter newsAdapter;
    AnswersAdapter answersAdapter;
    PraisedAdapter activeAdapter;
    /**
     * These lists back the adapters and are also read by onItemClick by position, so they must
     * hold the same items the adapters show.
     */
    List<String> topicList = new ArrayList<>();
    List<DynamicBean> newsList = new ArrayList<>();
    List<DynamicBean> answerList = new ArrayList<>();
    List<DynamicBean> activeList = new ArrayList<>();
    @BindView(R.id.no_data_view)
    ImageView mNoData;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_all;
    }

    @Override
    protected void initView() {
        toMoreListener = (ToMoreListener) getAttachActivity();
        initRv();
    }

    @Override
    protected void initData() {
        // Must exist before getData runs, because getData skips the request while it is null.
        dynamicModel = new DynamicModel();
        getData();
    }

    private void initRv() {
        rvUser.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        // The adapter is built over othersBaseBeanList, which is declared further down; field
        // initializers run before initView, so the list is already non-null here.
        fansListAdapter = new FansListAdapter(othersBaseBeanList, "notice");
        // setHeaderAndEmpty(true) lets the empty view show together with a header instead of
        // replacing it.
        fansListAdapter.setHeaderAndEmpty(true);
        fansListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        rvUser.setAdapter(fansListAdapter);
        fansListAdapter.setOnItemClickListener(this);

        rvTopic.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        topicListAdapter = new TopicListAdapter(topicList);
        topicListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        rvTopic.setAdapter(topicListAdapter);
        topicListAdapter.setOnItemClickListener(this);

        // LayoutParams margins are raw pixels, so the dynamic grid gets 10 px on each side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = 10;
        layoutParams.rightMargin = 10;
        rvDynamic.setLayoutParams(layoutParams);
        // Two columns of staggered cards for dynamics; the activity section below uses the same
        // layout.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        rvDynamic.setLayoutManager(staggeredGridLayoutManager);
        praisedAdapter = new PraisedAdapter(getAttachActivity(), dynamicBeanList);
        praisedAdapter.setHeaderAndEmpty(true);
        // The grid, news, Q&A and activity sections use EmptyViewUtil.getTopEmptyView, while the
        // user and topic lists use getEmptyView.
        praisedAdapter.setEmptyView(EmptyViewUtil.getTopEmptyView(getLayoutInflater(), R.mipmap.empty));
        rvDynamic.setAdapter(praisedAdapter);
        praisedAdapter.setOnItemClickListener(this);

        newsAdapter = new NewsAdapter(requireActivity(), newsList);
        newsAdapter.setHeaderAndEmpty(true);
        newsAdapter.setEmptyView(EmptyViewUtil.getTopEmptyView(getLayoutInflater(), R.mipmap.empty));
        rvInfo.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(this);
        newsAdapter.setHideOptions(true);

        answersAdapter = new AnswersAdapter(answerList, requireActivity());
        answersAdapter.setHeaderAndEmpty(true);
        answersAdapter.setEmptyView(EmptyViewUtil.getTopEmptyView(getLayoutInflater(), R.mipmap.empty));
        rvAq.setAdapter(answersAdapter);
        answersAdapter.setOnItemClickListener(this);
        answersAdapter.setHideOptions(true);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        // A second PraisedAdapter instance over activeList; onItemClick tells it apart from
        // praisedAdapter by identity.
        activeAdapter = new PraisedAdapter(getAttachActivity(), activeList);
        activeAdapter.setHeaderAndEmpty(true);
        activeAdapter.setEmptyView(EmptyViewUtil.getTopEmptyView(getLayoutInflater(), R.mipmap.empty));
        activeAdapter.setOnItemClickListener(this);
        rvActivity.setLayoutManager(layoutManager);
        rvActivity.setAdapter(activeAdapter);
    }

    /**
     * Each "more" link passes a fixed section number to the host: 1 users, 2 topics, 3 dynamics, 4
     * news, 5 Q&A, 6 activities.
     */
    @OnClick({R.id.tv_more_user, R.id.tv_more_topic, R.id.tv_more_dynamic, R.id.tv_more_info, R.id.tv_more_aq, R.id.tv_more_activity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more_user:
                toMoreListener.toMore(1);
                break;
            case R.id.tv_more_topic:
                toMoreListener.toMore(2);
                break;
            case R.id.tv_more_dynamic:
                toMoreListener.toMore(3);
                break;
            case R.id.tv_more_info:
                toMoreListener.toMore(4);
                break;
            case R.id.tv_more_aq:
                toMoreListener.toMore(5);
                break;
            case R.id.tv_more_activity:
                toMoreListener.toMore(6);
                break;
            default:
                break;
        }
    }

    private boolean twoEmpty = true; //关键词为空时是否还需刷新
    /**
     * Set by the first getData call; until then refresh returns at once, so the host cannot
     * trigger a request before initData has loaded.
     */
    private boolean isNoFirst = false;

    /**
     * Fetches again only when the keyword change matters. Old "" and new "" with twoEmpty true
     * gives one fetch, then twoEmpty becomes false so later empty refreshes do nothing. Old
     * "board" and new "" clears keyword, sets twoEmpty true and fetches, which allows one more
     * empty-keyword fetch after that. Old "a" and new "b" fetches, and old "" and new "a" fetches.
     * The same non-empty keyword matches no branch, so no request is sent. synchronized keeps two
     * calls from checking and updating this state at once.
     */
    public synchronized void refresh(String keywords) {
        if (!isNoFirst) return;
        if (TextUtils.isEmpty(keywords) && TextUtils.isEmpty(keyword) && twoEmpty) {
            twoEmpty = false;
            getData();
        } else if (TextUtils.isEmpty(keywords) && !TextUtils.isEmpty(keyword)) {
            keyword = keywords;
            twoEmpty = true;
            getData();
        } else if (!TextUtils.isEmpty(keywords) && !TextUtils.isEmpty(keyword) && !keywords.equals(keyword)) {
            keyword = keywords;
            twoEmpty = false;
            getData();
        } else if (!TextUtils.isEmpty(keywords) && TextUtils.isEmpty(keyword)) {
            keyword = keywords;
            twoEmpty = false;
            getData();
        }
    }

    /**
     * Used from initRv onward; as field initializers they exist before any method runs.
     */
    List<OthersBaseBean> othersBaseBeanList = new ArrayList<>();
    List<DynamicBean> dynamicBeanList = new ArrayList<>();

    /**
     * Requests page 1 with 4 items per page for every section using searchType 0, and leaves
     * keyword out of the map when it is empty.
     */
    private void getData() {
        Log.e("<<<", "<" + "keyword" + ">" + keyword);
        // Marks that a load has happened, so refresh starts responding.
        isNoFirst = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", 1);
        params.put("pageSize", 4);
        if (getActivity() instanceof HomeSearchActivity) {
            // When HomeSearchActivity hosts, its getKeyWords() value replaces whatever refresh
            // stored, so the request always uses the host's current keyword.
            keyword = ((HomeSearchActivity) getActivity()).getKeyWords();
        }
        if (!TextUtils.isEmpty(keyword)) params.put("keyword", keyword);
        params.put("searchType", 0);
        if (dynamicModel != null)
            dynamicModel.getHomeSearch(getAttachActivity(), params, bindToLifecycle(), new ObserverResponseListener<HomeSearchBean>() {
                @Override
                public void onNext(HomeSearchBean response) {
                    if (response != null) {
                        // Counts sections that have results. For example, members and news alone
                        // give 2, so the no-data image is hidden; a count of 0 shows it.
                        int i = 0;
                        if (response.getMembers() != null && response.getMembers().size() > 0) {
                            llUser.setVisibility(View.VISIBLE);
                            // Clearing and refilling keeps the same list object that the adapter
                            // and onItemClick use, so old results are replaced rather than
                            // appended.
                            othersBaseBeanList.clear();
                            othersBaseBeanList.addAll(response.getMembers());
                            fansListAdapter.setNewData(othersBaseBeanList);
                            i++;
                        } else {
                            llUser.setVisibility(View.GONE);
                        }
                        if (response.getWorks() != null && response.getWorks().size() > 0) {
                            llTopic.setVisibility(View.VISIBLE);
                            topicList.clear();
                            topicList.addAll(response.getWorks());
                            topicListAdapter.setNewData(topicList);
                            i++;
                        } else {
                            llTopic.setVisibility(View.GONE);
                        }
                        if (response.getDynameics() != null && response.getDynameics().size() > 0) {
                            llDynamic.setVisibility(View.VISIBLE);
                            dynamicBeanList.clear();
                            dynamicBeanList.addAll(response.getDynameics());
                            praisedAdapter.setNewData(dynamicBeanList);
                            i++;
                        } else {
                            llDynamic.setVisibility(View.GONE);
                        }
                        if (response.getNews() != null && response.getNews().size() > 0) {
                            llInfo.setVisibility(View.VISIBLE);
                            newsList.clear();
                            newsList.addAll(response.getNews());
                            newsAdapter.setNewData(newsList);
                            i++;
                        } else {
                            llInfo.setVisibility(View.GONE);
                        }
                        if (response.getQuestion() != null && response.getQuestion().size() > 0) {
                            llAq.setVisibility(View.VISIBLE);
                            answerList.clear();
                            answerList.addAll(response.getQuestion());
                            answersAdapter.setNewData(answerList);
                            i++;
                        } else {
                            llAq.setVisibility(View.GONE);
                        }
                        if (response.getActive() != null && response.getActive().size() > 0) {
                            llActivity.setVisibility(View.VISIBLE);
                            activeList.clear();
                            activeList.addAll(response.getActive());
                            activeAdapter.setNewData(activeList);
                            i++;
                        } else {
                            llActivity.setVisibility(View.GONE);
                        }
                        Log.e("<<<<<<<<", "<>" + i);
                        if (i > 0) {
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A null response counts as no results, and the section visibilities stay
                        // as they were.
                        Log.e("<<<<<<<<", "<kongkonomong>");
                        mNoData.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // Errors only show a toast, and the previous results stay on screen.
                    ToastUtils.s(getAttachActivity(), msg);
                }

                @Override
                public void onComplete() {

                }
            });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each branch indexes the list behind the tapped adapter with the adapter position.
        if (adapter instanceof FansListAdapter) {
            // Tapping one's own entry does nothing: the member id is compared with "self_id"
            // stored in Hawk, which defaults to -1 when absent.
            if (othersBaseBeanList.get(position).getMemberId() == Hawk.<Integer>get("self_id", -1))
                return;
            Bundle bundle = new Bundle();
            bundle.putInt("memberId", othersBaseBeanList.get(position).getMemberId());
            startActivity(OthersInfoActivity.class, bundle);
        } else if (adapter instanceof TopicListAdapter) {
            // The topic string itself is passed as the "topic" extra.
            Intent intent = new Intent(getAttachActivity(), TopicDetailActivity.class);
            intent.putExtra("topic", topicList.get(position));
            startActivity(intent);
        } else if (adapter instanceof PraisedAdapter) {
            Bundle bundle = new Bundle();
            // The dynamic and activity sections use the same PraisedAdapter class.
            // The adapter instance tells them apart, and each branch reads its own list.
            if (adapter == praisedAdapter) {
                bundle.putInt("dynamicId", dynamicBeanList.get(position).getId());
                bundle.putInt("dataType", 0);
                // Dynamics use request code 10000 and the other sections use 1001;
                // onActivityResult does not look at the code.
                startActivityForResult(DynamicDetailActivity.class, 10000, bundle);
            }else {
                DynamicBean dynamicBean = activeList.get(position);
                bundle.putInt("position", position);
                bundle.putInt("dynamicId", dynamicBean.getId());
                bundle.putInt("myType", 4);
                bundle.putInt("type", 4);
                // Activities open MoveDetailActivity with myType and type 4; Q&A below uses type
                // 10, and non-text news uses type 1.
                startActivityForResult(MoveDetailActivity.class, 1001, bundle);
            }
        } else if (adapter instanceof AnswersAdapter) {
            Bundle bundle = new Bundle();
            DynamicBean dynamicBean = answerList.get(position);
            bundle.putInt("position", position);
            bundle.putInt("dynamicId", dynamicBean.getId());
            bundle.putInt("dataType", 0);
            bundle.putInt("type", 10);
            startActivityForResult(MoveDetailActivity.class, 1001, bundle);
        } else if (adapter instanceof NewsAdapter) {
            Bundle bundle = new Bundle();
            DynamicBean dynamicBean = newsList.get(position);
            bundle.putInt("position", position);
            bundle.putInt("dynamicId", dynamicBean.getId());
            bundle.putInt("dataType", 0);
            // contentType 1 marks a text item, opened as a web page whose address is the API base
            // plus the item id. A null or any other contentType opens MoveDetailActivity.
            if (dynamicBean.getContentType() != null && dynamicBean.getContentType() == 1) {
                bundle.putString("url", Api.baseUrl + "/app/html/textDynamic.html?id=" + dynamicBean.getId());
                startActivityForResult(TextDetailActivity.class, 1001, bundle);
            } else {
                bundle.putInt("type", 1);
                startActivityForResult(MoveDetailActivity.class, 1001, bundle);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so any detail screen that returns OK reloads all sections,
        // whatever the request code.
        if (resultCode == -1) {
            getData();
        }
    }
}
