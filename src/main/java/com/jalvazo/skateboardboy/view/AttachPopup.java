package com.jalvazo.skateboardboy.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalvazo.skateboardboy.R;
import com.lxj.xpopup.core.AttachPopupView;

/**
 * The "…" menu of a post, shown next to the tapped view. The author's own post offers 删除
 * (code 0); anyone else's offers 举报 (code 1) and 屏蔽 (code 2). A tap reports the code to the
 * listener and closes the menu.
 */
public class AttachPopup extends AttachPopupView implements View.OnClickListener {

    private static final int DELETE = 0;
    private static final int REPORT = 1;
    private static final int SHIELD = 2;

    private final OnClickListener mListener;
    private final boolean mIsSelf;

    /**
     * @param isSelf whether the post is the logged-in user's own
     */
    public AttachPopup(@NonNull Context context, OnClickListener listener, boolean isSelf) {
        super(context);
        mListener = listener;
        mIsSelf = isSelf;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_attach;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        View delete = findViewById(R.id.tv_attach_delete);
        View report = findViewById(R.id.tv_attach_report);
        View shield = findViewById(R.id.tv_attach_shield);
        delete.setVisibility(mIsSelf ? VISIBLE : GONE);
        report.setVisibility(mIsSelf ? GONE : VISIBLE);
        shield.setVisibility(mIsSelf ? GONE : VISIBLE);
        delete.setOnClickListener(this);
        report.setOnClickListener(this);
        shield.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int which;
        int id = view.getId();
        if (id == R.id.tv_attach_delete) {
            which = DELETE;
        } else if (id == R.id.tv_attach_report) {
            which = REPORT;
        } else {
            which = SHIELD;
        }
        dismiss();
        if (mListener != null) {
            mListener.onClick(which);
        }
    }

    public interface OnClickListener {
        /** which: 0 删除, 1 举报, 2 屏蔽. */
        void onClick(int which);
    }
}
