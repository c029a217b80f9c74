/*
 * Serves image-picking verification questions from one lazily created shared instance. initData
 * builds five groups of four images, three wrong and one correct, appended in the same order as
 * the question titles. getVerifyData picks a title at random, pairs it with the group at the same
 * index and returns both in a one-entry map. initData must run first, since an empty list makes
 * that lookup throw.
 */
package com.jalvazo.skateboardboy.helper;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.bean.VerifyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * @describe  验证数据的管理
 */
public class VerifyDataManager {
    private static VerifyDataManager instance;
    /**
     * The group at index i holds the answer images for TITLES[i]; this pairing rests only on
     * insertion order in initData.
     */
    private List<HashSet<VerifyBean>> mDataList;
    /**
     * Its length bounds the random index, so a title added here needs a matching group in
     * initData.
     */
    private String[] TITLES = {"下面图片中哪位滑手在做Ollie？",
            "以下哪个不是滑板品牌",
            "以下哪个是玩具板",
            "以下哪双鞋不能用来滑板",
            "以下哪种路面不能滑板？",};

    private VerifyDataManager() {
        mDataList = new ArrayList<>();
    }

    public static VerifyDataManager getInstance() {
        if (instance == null) {
            synchronized (VerifyDataManager.class) {
                if (instance == null) {
                    instance = new VerifyDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化数据
     */
    public void initData() {
        //1
        HashSet<VerifyBean> verifyBeenList1 = new HashSet<>();
        // Each group gets three beans flagged false and one flagged true, and that true flag is
        // what marks the correct image.
        VerifyBean bean1 = new VerifyBean(R.mipmap.module_verify_group1_error1, false);
        VerifyBean bean2 = new VerifyBean(R.mipmap.module_verify_group1_error2, false);
        VerifyBean bean3 = new VerifyBean(R.mipmap.module_verify_group1_error3, false);
        VerifyBean bean4 = new VerifyBean(R.mipmap.module_verify_group1_correct, true);
        verifyBeenList1.add(bean1);
        verifyBeenList1.add(bean2);
        verifyBeenList1.add(bean3);
        verifyBeenList1.add(bean4);
        // Every call appends another five groups, so repeated calls grow the list, while
        // getVerifyData only ever reaches indices 0 to 4.
        mDataList.add(verifyBeenList1);
        //2
        HashSet<VerifyBean> verifyBeenList2 = new HashSet<>();
        VerifyBean bean5 = new VerifyBean(R.mipmap.module_verify_group2_error1, false);
        VerifyBean bean6 = new VerifyBean(R.mipmap.module_verify_group2_error2, false);
        VerifyBean bean7 = new VerifyBean(R.mipmap.module_verify_group2_error3, false);
        VerifyBean bean8 = new VerifyBean(R.mipmap.module_verify_group2_correct, true);
        verifyBeenList2.add(bean5);
        verifyBeenList2.add(bean6);
        verifyBeenList2.add(bean7);
        verifyBeenList2.add(bean8);
        mDataList.add(verifyBeenList2);
        //3
        HashSet<VerifyBean> verifyBeenList3 = new HashSet<>();
        VerifyBean bean9 = new VerifyBean(R.mipmap.module_verify_group3_error1, false);
        VerifyBean bean10 = new VerifyBean(R.mipmap.module_verify_group3_error2, false);
        VerifyBean bean11 = new VerifyBean(R.mipmap.module_verify_group3_error3, false);
        VerifyBean bean12 = new VerifyBean(R.mipmap.module_verify_group3_correct, true);
        verifyBeenList3.add(bean9);
        verifyBeenList3.add(bean10);
        verifyBeenList3.add(bean11);
        verifyBeenList3.add(bean12);
        mDataList.add(verifyBeenList3);
        //4
        HashSet<VerifyBean> verifyBeenList4 = new HashSet<>();
        VerifyBean bean13 = new VerifyBean(R.mipmap.module_verify_group4_error1, false);
        VerifyBean bean14 = new VerifyBean(R.mipmap.module_verify_group4_error2, false);
        VerifyBean bean15 = new VerifyBean(R.mipmap.module_verify_group4_error3, false);
        VerifyBean bean16 = new VerifyBean(R.mipmap.module_verify_group4_correct, true);
        verifyBeenList4.add(bean13);
        verifyBeenList4.add(bean14);
        verifyBeenList4.add(bean15);
        verifyBeenList4.add(bean16);
        mDataList.add(verifyBeenList4);
        //5
        HashSet<VerifyBean> verifyBeenList5 = new HashSet<>();
        VerifyBean bean17 = new VerifyBean(R.mipmap.module_verify_group5_error1, false);
        VerifyBean bean18 = new VerifyBean(R.mipmap.module_verify_group5_error2, false);
        VerifyBean bean19 = new VerifyBean(R.mipmap.module_verify_group5_error3, false);
        VerifyBean bean20 = new VerifyBean(R.mipmap.module_verify_group5_correct, true);
        verifyBeenList5.add(bean17);
        verifyBeenList5.add(bean18);
        verifyBeenList5.add(bean19);
        verifyBeenList5.add(bean20);
        mDataList.add(verifyBeenList5);
    }

    /**
     * 获取验证信息
     *
     * @return 验证信息
     */
    public HashMap<String, List<VerifyBean>> getVerifyData() {
        Random random = new Random();
        // nextInt(5) yields 0 to 4; for example, tag 2 selects the third title and the third
        // group, built from the group3 images.
        int tag = random.nextInt(TITLES.length);
        String title = TITLES[tag];
        HashSet<VerifyBean> data = mDataList.get(tag);
        // The copy gives a new list, but its order follows HashSet iteration rather than the order
        // the beans were added.
        List<VerifyBean> beanList = new ArrayList<>(data);
        for (VerifyBean bean : beanList)
            bean.setSelect(false);
        HashMap<String, List<VerifyBean>> mergeMap = new HashMap<>();
        // The map always holds exactly one entry, keyed by the chosen title.
        mergeMap.put(title, beanList);
        return mergeMap;
    }

}
