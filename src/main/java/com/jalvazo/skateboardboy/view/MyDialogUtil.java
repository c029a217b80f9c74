/*
 * Builds and shows the app's dialogs through CommonDialogFragment. Each method passes a lambda
 * that receives a Context, inflates a layout, fills in its text, wires its click listeners and
 * wraps the view in an AlertDialog styled with THEME. The fragment is shown at once and returned,
 * so the caller can dismiss it later, usually from inside its own click handler. All four methods
 * show their fragment under the same tag "progress", so a lookup by that tag cannot tell these
 * dialogs apart.
 */
package com.jalvazo.skateboardboy.view;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.bean.VersionBean;
import com.jalvazo.skateboardboy.helper.CommentChange;
import com.jalvazo.skateboardboy.ui.adapter.CommentListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public final class MyDialogUtil {

    /**
     * Style applied to every AlertDialog these methods create.
     */
    private static final int THEME = R.style.My_AlertDialog;

    /**
     * Shows the update prompt. One listener serves both the cancel and the confirm button, so the
     * caller must tell them apart by the clicked view's id, for example R.id.dialog_update_sure
     * for confirm.
     */
    public static CommonDialogFragment showUpdateTip(FragmentManager fragmentManager, VersionBean versionBean , View.OnClickListener onClickListener) {
        CommonDialogFragment commonDialogFragment = CommonDialogFragment.newInstance(context -> {
                    // Inflated with no parent because AlertDialog.setView hosts the view, so the
                    // root's XML layout params are not resolved against a parent here.
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_update_tip, null);
                    TextView cancel = dialogView.findViewById(R.id.dialog_update_cancel);
                    TextView sure = dialogView.findViewById(R.id.dialog_update_sure);
                    TextView size = dialogView.findViewById(R.id.dialog_update_size);
                    TextView version = dialogView.findViewById(R.id.dialog_update_version);
                    TextView content = dialogView.findViewById(R.id.dialog_update_content);
                    cancel.setOnClickListener(onClickListener);
                    sure.setOnClickListener(onClickListener);

                    // The version is shown after a fixed label, and the bean's content text is
                    // shown as it is.
                    version.setText("最新版本："+versionBean.getVersion());
                    content.setText(versionBean.getContent());
                    return new AlertDialog.Builder(context, THEME)
                            .setView(dialogView)
                            .create();
                }
                , false,null);
        // Shown immediately. The returned fragment is what the caller uses to dismiss the dialog,
        // for example when it handles a button click.
        commonDialogFragment.show(fragmentManager, "progress");
        return commonDialogFragment;
    }
    /**
     * Two-button tip with one shared listener. As in the update prompt, the handler has to tell
     * cancel from confirm by view id.
     */
    public static CommonDialogFragment showTips(FragmentManager fragmentManager, @NonNull String content, View.OnClickListener onClickListener) {
        CommonDialogFragment commonDialogFragment = CommonDialogFragment.newInstance(context -> {
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_common_tipl, null);
                    TextView contentView = dialogView.findViewById(R.id.dialog_end_seal_content);
                    TextView cancel = dialogView.findViewById(R.id.dialog_end_seal_cancel);
                    TextView sure = dialogView.findViewById(R.id.dialog_end_seal_sure);
                    contentView.setText(content);
                    cancel.setOnClickListener(onClickListener);
                    sure.setOnClickListener(onClickListener);
                    return new AlertDialog.Builder(context, THEME)
                            .setView(dialogView)
                            .create();
                }
                , false,null);
        commonDialogFragment.show(fragmentManager, "progress");
        return commonDialogFragment;
    }
    /**
     * Same layout as the overload above, but with a separate listener per button, so neither
     * handler needs an id check.
     */
    public static CommonDialogFragment showTips(FragmentManager fragmentManager, @NonNull String content, View.OnClickListener onClickListener_sure, View.OnClickListener onClickListener_cancel) {
        CommonDialogFragment commonDialogFragment = CommonDialogFragment.newInstance(context -> {
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_common_tipl, null);
                    TextView contentView = dialogView.findViewById(R.id.dialog_end_seal_content);
                    TextView cancel = dialogView.findViewById(R.id.dialog_end_seal_cancel);
                    TextView sure = dialogView.findViewById(R.id.dialog_end_seal_sure);
                    contentView.setText(content);
                    cancel.setOnClickListener(onClickListener_cancel);
                    sure.setOnClickListener(onClickListener_sure);
                    return new AlertDialog.Builder(context, THEME)
                            .setView(dialogView)
                            .create();
                }
                , false,null);
        commonDialogFragment.show(fragmentManager, "progress");
        return commonDialogFragment;
    }
    /**
     * Shows a comment list. content is the initial total text. The caller keeps and fills
     * commentListAdapter, and the dialog only displays it.
     */
    public static CommonDialogFragment showComment(FragmentManager fragmentManager, @NonNull String content, CommentListAdapter commentListAdapter, View.OnClickListener onClickListener, OnLoadMoreListener onLoadMoreListener, CommentChange commentChange) {
        CommonDialogFragment commonDialogFragment = CommonDialogFragment.newInstance(context -> {
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_comment_list, null);
                    TextView dialogCommentTotal = dialogView.findViewById(R.id.dialog_comment_total);
                    TextView et_content = dialogView.findViewById(R.id.et_content);
                    TextView iv_notice_sendMsg = dialogView.findViewById(R.id.iv_notice_sendMsg);
                    ImageView dialog_comment_close = dialogView.findViewById(R.id.dialog_comment_close);
                    ImageView iv_notice = dialogView.findViewById(R.id.iv_notice);
                    RecyclerView dialog_comment_list = dialogView.findViewById(R.id.dialog_comment_list);
                    SmartRefreshLayout dialog_comment_refresh = dialogView.findViewById(R.id.dialog_comment_refresh);

                    // Pull-down refresh is off, so onLoadMoreListener is the only loading gesture
                    // on this list.
                    dialog_comment_refresh.setEnableRefresh(false);
                    dialog_comment_refresh.setOnLoadMoreListener(onLoadMoreListener);

                    dialog_comment_list.setAdapter(commentListAdapter);

                    // commentChange is optional. When it is given, each reported change replaces
                    // the header total, so the count stays current while the dialog is open.
                    if(commentChange!=null){
                        commentChange.setOnCommentChangeListener(data -> {
                            dialogCommentTotal.setText(data);
                        });
                    }

                    // Sets the starting total. Any later value comes through commentChange.
                    dialogCommentTotal.setText(content);
                    // The close button, notice icon, send icon and input field share one listener,
                    // so the caller routes their clicks by view id.
                    dialog_comment_close.setOnClickListener(onClickListener);
                    iv_notice.setOnClickListener(onClickListener);
                    iv_notice_sendMsg.setOnClickListener(onClickListener);
                    et_content.setOnClickListener(onClickListener);
                    return new AlertDialog.Builder(context, THEME)
                            .setView(dialogView)
                            .create();
                }
                , true,true, null);
        commonDialogFragment.show(fragmentManager, "progress");
        return commonDialogFragment;
    }

}
