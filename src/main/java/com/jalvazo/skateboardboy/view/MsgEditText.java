package com.jalvazo.skateboardboy.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;

/**
 * An EditText that keeps mentions ("@name") and topics ("#topic#") as coloured spans. A span
 * stays whole: editing inside it or deleting part of it removes the whole span text.
 * getDataString lists the spans still in the text, in text order, joined by commas, for example
 * "@Ann,#skate#".
 */
public class MsgEditText extends AppCompatEditText {

    private static final int SPAN_COLOR = Color.parseColor("#D7B770");

    /** A span being cut by the current edit; its remaining text is deleted after the edit. */
    private DataSpan mBrokenSpan;

    public MsgEditText(Context context) {
        this(context, null);
    }

    public MsgEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MsgEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new SpanWatcher());
    }

    /**
     * Inserts prefix + text at the cursor as one span, followed by a space. When the character
     * just before the cursor is the prefix itself (the user typed "@" to pick a member), it
     * becomes the span's prefix instead of doubling it.
     *
     * @param id what getDataString reports for this span instead of the text; null reports the
     *           text
     */
    public void addAtSpan(String prefix, String text, String id) {
        if (text == null) {
            return;
        }
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        if (start > end) {
            int swap = start;
            start = end;
            end = swap;
        }
        if (prefix != null && !prefix.isEmpty() && start >= prefix.length()
                && editable.subSequence(start - prefix.length(), start).toString().equals(prefix)
                && editable.getSpans(start - prefix.length(), start, DataSpan.class).length == 0) {
            start -= prefix.length();
        }
        String shown = (prefix == null ? "" : prefix) + text;
        editable.replace(start, end, shown + " ");
        editable.setSpan(new DataSpan(prefix, text, id), start, start + shown.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(start + shown.length() + 1);
    }

    /**
     * The spans in the text, in order, each as prefix + (id, or the text when there is no id),
     * joined by commas; "" when there are none.
     */
    public String getDataString() {
        Editable editable = getText();
        if (editable == null) {
            return "";
        }
        DataSpan[] spans = editable.getSpans(0, editable.length(), DataSpan.class);
        Arrays.sort(spans, (a, b) -> editable.getSpanStart(a) - editable.getSpanStart(b));
        StringBuilder builder = new StringBuilder();
        for (DataSpan span : spans) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(span.prefix == null ? "" : span.prefix).append(span.id != null ? span.id : span.text);
        }
        return builder.toString();
    }

    /** Keeps spans whole: an edit that cuts into a span removes the rest of its text. */
    private final class SpanWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mBrokenSpan = null;
            if (count == 0 || !(s instanceof Spanned)) {
                return;
            }
            Spanned spanned = (Spanned) s;
            for (DataSpan span : spanned.getSpans(start, start + count, DataSpan.class)) {
                int spanStart = spanned.getSpanStart(span);
                int spanEnd = spanned.getSpanEnd(span);
                // Only a span the edit overlaps; one merely touching the edit stays.
                if (start < spanEnd && start + count > spanStart) {
                    mBrokenSpan = span;
                    return;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            DataSpan span = mBrokenSpan;
            mBrokenSpan = null;
            if (span != null) {
                int spanStart = s.getSpanStart(span);
                int spanEnd = s.getSpanEnd(span);
                s.removeSpan(span);
                if (spanStart >= 0 && spanEnd > spanStart) {
                    // Re-enters this watcher with no broken span, so it stops there.
                    s.delete(spanStart, spanEnd);
                }
                return;
            }
            // Typing inside a span grows it; such a span no longer names what was added, so it
            // becomes plain text.
            for (DataSpan each : s.getSpans(0, s.length(), DataSpan.class)) {
                String shown = s.subSequence(s.getSpanStart(each), s.getSpanEnd(each)).toString();
                if (!shown.equals(each.shownText())) {
                    s.removeSpan(each);
                }
            }
        }
    }

    /** A mention or topic: how it was added, shown in the span colour. */
    private static final class DataSpan extends ForegroundColorSpan {
        final String prefix;
        final String text;
        final String id;

        DataSpan(String prefix, String text, String id) {
            super(SPAN_COLOR);
            this.prefix = prefix;
            this.text = text;
            this.id = id;
        }

        String shownText() {
            return (prefix == null ? "" : prefix) + text;
        }
    }
}
