// Stand-in for the Qiyu customer-service SDK's conversation screen (the SDK is not served here): a
// fragment built in code that shows the consult title, the user and the messages sent.
package com.qiyukf.unicorn.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.msg.MessageService;
import com.qiyukf.unicorn.api.msg.UnicornMessage;

import java.io.File;
import java.util.List;

public class ServiceMessageFragment extends Fragment implements MessageService.Observer {
    private static final String ARG_TITLE = "title";
    private static final String ARG_SOURCE_TITLE = "sourceTitle";

    private ViewGroup extraLayout;
    private TextView userView;
    private LinearLayout messageList;

    public ServiceMessageFragment() {
    }

    /** Used by Unicorn.newServiceFragment. */
    public static ServiceMessageFragment newInstance(String title, ConsultSource source, ViewGroup layout) {
        ServiceMessageFragment fragment = new ServiceMessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SOURCE_TITLE, source != null ? source.sourceTitle : null);
        fragment.setArguments(args);
        fragment.extraLayout = layout;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        String sourceTitle = args.getString(ARG_SOURCE_TITLE);
        TextView titleView = text(context, sourceTitle != null ? sourceTitle : args.getString(ARG_TITLE), 18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        userView = text(context, "", 13);
        userView.setTextColor(Color.GRAY);
        root.addView(userView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        if (extraLayout != null && extraLayout.getParent() == null) {
            root.addView(extraLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        MessageService.addObserver(this);
        onMessagesChanged();
    }

    @Override
    public void onStop() {
        MessageService.removeObserver(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (extraLayout != null && extraLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) extraLayout.getParent()).removeView(extraLayout);
        }
        messageList = null;
        userView = null;
        super.onDestroyView();
    }

    /** Shows the current user and one row per message sent. */
    @Override
    public void onMessagesChanged() {
        if (messageList == null) {
            return;
        }
        YSFUserInfo user = Unicorn.getUserInfo();
        userView.setText(user != null && user.userId != null ? "用户 " + user.userId : "访客");
        messageList.removeAllViews();
        // Only the messages this app has sent are listed, and nothing arrives from the other side;
        // the SDK's own conversation screen is a live chat with the service and also shows its
        // replies.
        List<UnicornMessage> messages = MessageService.getSentMessages();
        if (messages.isEmpty()) {
            TextView empty = text(requireContext(), "还没有消息", 14);
            empty.setTextColor(Color.GRAY);
            empty.setGravity(Gravity.CENTER);
            messageList.addView(empty);
            return;
        }
        for (UnicornMessage m : messages) {
            TextView row = text(requireContext(), describe(m), 15);
            row.setGravity(Gravity.END);
            messageList.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            UnicornImageLoader loader = Unicorn.getImageLoader();
            if (m.getType() == UnicornMessage.Type.IMAGE && loader != null) {
                // the picture itself, under its row, through the app's loader
                ImageView picture = new ImageView(requireContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(240, 240);
                params.gravity = Gravity.END;
                messageList.addView(picture, params);
                loader.loadImage(Uri.fromFile(new File(m.getPath())).toString(), 240, 240, picture::setImageBitmap);
            }
        }
    }

    private static String describe(UnicornMessage m) {
        switch (m.getType()) {
            case IMAGE:
                return "[图片] " + m.getDisplayName();
            case VIDEO:
                return "[视频] " + m.getDisplayName() + " " + (m.getDuration() / 1000) + "秒";
            default:
                return "[文件] " + m.getDisplayName();
        }
    }

    private static TextView text(Context context, String s, int sp) {
        TextView view = new TextView(context);
        view.setText(s);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics()));
        view.setPadding(pad, pad / 2, pad, pad / 2);
        return view;
    }
}
