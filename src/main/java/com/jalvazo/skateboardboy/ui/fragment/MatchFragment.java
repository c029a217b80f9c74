package com.jalvazo.skateboardboy.ui.fragment;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.MatchStageEntity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.ui.model.MatchModel;
import com.orhanobut.hawk.Hawk;
import com.xw.base.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The match page: a tab row over the pages of the current match. MatchModel.matchStage lists the
 * match's stages in order; the first page is the match home (MatchDefaultFragment, banners and
 * articles of the first stage's game event), then one page a stage: the first stage is the
 * auditions (SeaElectionFragment), the second the rematch ranking (RematchFragment), any later one
 * the semifinal boards (SemifinalsFragment), each given its stage id; the semifinal page shows the
 * board of its stage's status. A stage's viewStatus is 1 while its page is shown. HomeFragment
 * calls {@link #refresh()} when the page's tab is tapped again.
 */
public class MatchFragment extends MyFragment {
    private RadioGroup rgStage;
    private ViewPager vpMatch;

    private MatchModel matchModel;
    private BaseFragmentAdapter<Fragment> pagerAdapter;
    private final List<MatchStageEntity> stages = new ArrayList<>();
    /** The stage ids and statuses the pages were built for; the pages are built again only when they change. */
    private String stageKey;
    /** Counts the page sets, so a new set never gets the fragments of the previous one back. */
    private int generation;

    public static MatchFragment newInstance() {
        return new MatchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_match;
    }

    @Override
    protected void initView() {
        View root = getView();
        rgStage = root.findViewById(R.id.rg_stage);
        vpMatch = root.findViewById(R.id.vp_match);
        vpMatch.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    @Override
    protected void initData() {
        matchModel = new MatchModel<>();
        getStages();
    }

    /**
     * Reads the stages again and reloads the match home when it is the page shown. Before the
     * page was first shown there is nothing to refresh: its first showing loads it.
     */
    public void refresh() {
        if (matchModel == null) {
            return;
        }
        getStages();
        Fragment current = pagerAdapter == null ? null : pagerAdapter.getCurrentFragment();
        if (current instanceof MatchDefaultFragment) {
            MatchDefaultFragment home = (MatchDefaultFragment) current;
            if (home.refreshLayout != null) {
                home.onRefresh(home.refreshLayout);
            }
        }
    }

    private void getStages() {
        matchModel.matchStage(getContext(), Hawk.get("token"), bindToLifecycle(), new ObserverResponseListener<List<MatchStageEntity>>() {
            @Override
            public void onNext(List<MatchStageEntity> list) {
                setStages(list == null ? new ArrayList<>() : list);
            }

            @Override
            public void onError(int code, String msg) {
                // Without stages the match home still shows.
                if (pagerAdapter == null) {
                    setStages(new ArrayList<>());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void setStages(List<MatchStageEntity> list) {
        StringBuilder key = new StringBuilder();
        for (MatchStageEntity stage : list) {
            key.append(stage.getId()).append(':').append(stage.getStatus()).append(',');
        }
        if (pagerAdapter != null && key.toString().equals(stageKey)) {
            return;
        }
        stageKey = key.toString();
        stages.clear();
        stages.addAll(list);
        buildPages();
    }

    private void buildPages() {
        if (pagerAdapter != null) {
            // The pages of the previous stages go for good.
            List<Fragment> old = new ArrayList<>(pagerAdapter.getAllFragment());
            vpMatch.setAdapter(null);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment fragment : old) {
                transaction.remove(fragment);
            }
            transaction.commitNowAllowingStateLoss();
        }
        final long base = ++generation * 100L;
        pagerAdapter = new BaseFragmentAdapter<Fragment>(this) {
            @Override
            public long getItemId(int position) {
                return base + position;
            }
        };
        List<String> titles = new ArrayList<>();
        String gameEventId = stages.isEmpty() ? null : stages.get(0).getGameEventId();
        String eventName = stages.isEmpty() ? null : stages.get(0).getGameEventName();
        titles.add(TextUtils.isEmpty(eventName) ? "赛事" : eventName);
        pagerAdapter.addFragment(MatchDefaultFragment.newInstance(gameEventId));
        for (int i = 0; i < stages.size(); i++) {
            MatchStageEntity stage = stages.get(i);
            titles.add(stage.getStage());
            if (i == 0) {
                pagerAdapter.addFragment(SeaElectionFragment.newInstance(stage.getId()));
            } else if (i == 1) {
                pagerAdapter.addFragment(RematchFragment.newInstance(stage.getId()));
            } else {
                SemifinalsFragment semifinals = SemifinalsFragment.newInstance(stage.getId());
                handOnStatus(semifinals, stage.getStatus());
                pagerAdapter.addFragment(semifinals);
            }
        }
        vpMatch.setAdapter(pagerAdapter);
        vpMatch.setOffscreenPageLimit(titles.size());

        rgStage.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            RadioButton tab = (RadioButton) getLayoutInflater().inflate(R.layout.tab_item, rgStage, false);
            tab.setText(titles.get(i));
            final int index = i;
            tab.setOnClickListener(v -> vpMatch.setCurrentItem(index));
            rgStage.addView(tab);
        }
        selectTab(0);
    }

    /**
     * Once the semifinal page has its header (its first resume), moves its board on from the
     * versus list: a stage under way (status 1) shows the race list, a finished one (2) the
     * completed list.
     */
    private static void handOnStatus(SemifinalsFragment page, int status) {
        page.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
                if (event != Lifecycle.Event.ON_RESUME) {
                    return;
                }
                owner.getLifecycle().removeObserver(this);
                if (status >= 1) {
                    page.setStageMatch();
                }
                if (status >= 2) {
                    page.setStageComplete();
                }
            }
        });
    }

    /**
     * Marks the tab of the shown page and the stage it belongs to (page 0 is the match home).
     */
    private void selectTab(int position) {
        for (int i = 0; i < stages.size(); i++) {
            stages.get(i).setViewStatus(i + 1 == position ? 1 : 0);
        }
        for (int i = 0; i < rgStage.getChildCount(); i++) {
            RadioButton tab = (RadioButton) rgStage.getChildAt(i);
            boolean selected = i == position;
            tab.setChecked(selected);
            tab.setTextColor(selected ? getResources().getColor(R.color.colorAccent) : 0xFF444444);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }
}
