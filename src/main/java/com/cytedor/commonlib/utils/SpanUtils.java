/*
 * Builds styled text segment by segment. append records where the newest segment begins, and each
 * setter spans from that point to the current end. create optionally pushes the text into the
 * bound TextView.
 */
package com.cytedor.commonlib.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.widget.TextView;

/**
 * 富文本拼接：append 一段文字，随后的 setXxx 作用于刚 append 的那一段，create 得到结果
 * （由 with(TextView) 创建时同时设置给该 TextView）
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private TextView textView;
    /**
     * Start index of the newest segment. For example, append("ab") then append("cde") sets it to
     * 2, and the next setter spans 2 to 5.
     */
    private int start;
    private boolean hasClickSpan;

    public SpanUtils() {
    }

    public static SpanUtils with(TextView textView) {
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.textView = textView;
        return spanUtils;
    }

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils setFontSize(int size, boolean isDp) {
        // EXCLUSIVE_EXCLUSIVE keeps later appended text out of this span.
        builder.setSpan(new AbsoluteSizeSpan(size, isDp), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        builder.setSpan(clickSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hasClickSpan = true;
        return this;
    }

    public SpannableStringBuilder create() {
        if (textView != null) {
            if (hasClickSpan) {
                // Without LinkMovementMethod, a TextView does not send touches to ClickableSpan.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            textView.setText(builder);
        }
        // Returns the live builder, so appending after create also changes text already handed
        // out.
        return builder;
    }
}
