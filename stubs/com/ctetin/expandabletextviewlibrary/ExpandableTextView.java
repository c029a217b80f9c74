// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary, not served anywhere):
// written from its callers in src/main/java.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.ctetin.expandabletextviewlibrary.app.StatusType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView for post text. Web addresses, mentions ("@name") and topics ("#topic#") in the content
 * become clickable and are reported to the {@link OnLinkClickListener}. Collapsed (the default),
 * content longer than {@link #COLLAPSED_LINES} lines is cut with a clickable "展开" that expands
 * it; expanded content ends with "收起" to collapse it again.
 */
public class ExpandableTextView extends TextView {

    public static final int COLLAPSED_LINES = 4;

    private static final String ELLIPSIS = "… ";
    private static final String EXPAND_TEXT = "展开";
    private static final String CONTRACT_TEXT = "收起";
    private static final int LINK_COLOR = Color.parseColor("#FF6B8FC8");

    private static final Pattern URL_PATTERN = Pattern.compile(
            "(?:https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+", Pattern.CASE_INSENSITIVE);
    private static final Pattern EMAIL_PATTERN = Pattern.compile("[\\w.+-]+@[\\w-]+(?:\\.[\\w-]+)+");
    private static final Pattern TOPIC_PATTERN = Pattern.compile("#[^#\\r\\n]+#");
    private static final Pattern MENTION_PATTERN = Pattern.compile("@[^\\s@#:：,，。!！?？]+");

    private String mContent = "";
    private StatusType mStatus = StatusType.STATUS_CONTRACT;
    private OnLinkClickListener mLinkClickListener;
    /** Width the shown text was last laid out for; -1 when it must be rebuilt. */
    private int mRenderedWidth = -1;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
        // Taps that miss a link fall through to the parent, e.g. a list row, unless the caller
        // sets its own click listener.
        setClickable(false);
        setLongClickable(false);
        setFocusable(false);
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setContent(String content) {
        mContent = content == null ? "" : content;
        render(availableWidth(getWidth()));
        requestLayout();
    }

    public String getContent() {
        return mContent;
    }

    public void setCurrStatus(StatusType status) {
        mStatus = status == null ? StatusType.STATUS_CONTRACT : status;
        render(availableWidth(getWidth()));
        requestLayout();
    }

    public StatusType getCurrStatus() {
        return mStatus;
    }

    public void setLinkClickListener(OnLinkClickListener linkClickListener) {
        mLinkClickListener = linkClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = mode == MeasureSpec.UNSPECIFIED ? 0 : availableWidth(MeasureSpec.getSize(widthMeasureSpec));
        if (width != mRenderedWidth) {
            render(width);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int availableWidth(int viewWidth) {
        return Math.max(0, viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight());
    }

    /** Shows the content for the given text width; 0 means not measured yet, so no cutting. */
    private void render(int width) {
        mRenderedWidth = width;
        SpannableStringBuilder full = linkify(mContent);
        if (width <= 0 || lineCount(full, width) <= COLLAPSED_LINES) {
            super.setText(full, BufferType.SPANNABLE);
            return;
        }
        if (mStatus == StatusType.STATUS_EXPAND) {
            full.append(' ');
            appendToggle(full, CONTRACT_TEXT, StatusType.STATUS_CONTRACT);
            super.setText(full, BufferType.SPANNABLE);
            return;
        }
        // Cut at the end of the last collapsed line, then step back until the tail fits too.
        Layout layout = makeLayout(full, width);
        int end = layout.getLineEnd(COLLAPSED_LINES - 1);
        SpannableStringBuilder shown;
        while (true) {
            shown = new SpannableStringBuilder(full, 0, trimEnd(full, end));
            shown.append(ELLIPSIS);
            appendToggle(shown, EXPAND_TEXT, StatusType.STATUS_EXPAND);
            if (end <= 0 || lineCount(shown, width) <= COLLAPSED_LINES) {
                break;
            }
            end--;
        }
        super.setText(shown, BufferType.SPANNABLE);
    }

    private static int trimEnd(CharSequence text, int end) {
        while (end > 0 && (text.charAt(end - 1) == '\n' || text.charAt(end - 1) == ' ')) {
            end--;
        }
        return end;
    }

    private int lineCount(CharSequence text, int width) {
        return makeLayout(text, width).getLineCount();
    }

    @SuppressWarnings("deprecation")
    private Layout makeLayout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private void appendToggle(SpannableStringBuilder builder, String label, final StatusType target) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ColoredClickSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                setCurrStatus(target);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Marks web addresses, e-mail addresses, topics, then mentions; a later kind never overlaps an earlier one. */
    private SpannableStringBuilder linkify(final String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        List<int[]> taken = new ArrayList<>();
        addLinks(builder, content, URL_PATTERN, LinkType.URL_TYPE, taken);
        addLinks(builder, content, EMAIL_PATTERN, LinkType.EMAIL_TYPE, taken);
        addLinks(builder, content, TOPIC_PATTERN, LinkType.TOPIC_TYPE, taken);
        addLinks(builder, content, MENTION_PATTERN, LinkType.MENTION_TYPE, taken);
        return builder;
    }

    private void addLinks(SpannableStringBuilder builder, final String content, Pattern pattern,
                          final LinkType type, List<int[]> taken) {
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            boolean overlaps = false;
            for (int[] range : taken) {
                if (start < range[1] && end > range[0]) {
                    overlaps = true;
                    break;
                }
            }
            if (overlaps) {
                continue;
            }
            taken.add(new int[]{start, end});
            final String text = matcher.group();
            builder.setSpan(new ColoredClickSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (mLinkClickListener != null) {
                        mLinkClickListener.onLinkClick(type, text, content);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private abstract static class ColoredClickSpan extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(LINK_COLOR);
            ds.setUnderlineText(false);
        }
    }

    public interface OnLinkClickListener {

        /**
         * @param type        what was clicked
         * @param content     the clicked text as written: "@name", "#topic#" or the address
         * @param selfContent the whole content the link was found in
         */
        void onLinkClick(LinkType type, String content, String selfContent);
    }
}
