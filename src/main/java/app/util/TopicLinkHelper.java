/*
 * Turns every "#topic#" segment of a text into a clickable link, styled blue with no underline.
 * When a click lands, it opens a web page for that topic, whose URL carries the segment
 * URL-encoded. buildTopicLinks scans the text, switches the TextView to link movement when any
 * segment exists, and attaches one span per match. The caller still has to set the returned
 * SpannableString on that same TextView.
 */
package app.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.base.intercept.AppConfig;

import cn.solnoto.bmbase.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicLinkHelper {

    private final static String topicPattern = "#[^#]+#";
    private final static String topicGroupPattern = "(#[^#]+#)";


    public static SpannableString buildTopicLinks(final Context context, String text, TextView topicTextView) {
        final SpannableString topicSpannableString = new SpannableString(text);
        Pattern pattern = Pattern.compile(topicGroupPattern);
        Matcher matcher = pattern.matcher(topicSpannableString);
        if (matcher.find()) {
            topicTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // The find() above used up the first match, and reset() starts the scan over so that
            // match also gets a span.
            matcher.reset();
        }
        while (matcher.find()) {
            final String topicGroup = matcher.group(1);
            if (null != topicGroup) {
                int start = matcher.start(1);
                // Both hashes are part of the group, so in "a #cup# b" the span covers indices 2
                // to 7; "#a#b#" yields only "#a#", since scanning resumes after it.
                int end = start + topicGroup.length();
                TopicLinkSpan span = new TopicLinkSpan(context) {
                    @Override
                    public void onClick(View widget) {
                        widget.setBackgroundResource(R.drawable.tran_white_press_background);
                        try {
                            String topicUrl = AppConfig.getInstance().getBmH5MainPageUrl() + "#/topic-detail?topicGroup=";
                            // The hashes are encoded too, so "#cup#" is appended as "%23cup%23".
                            topicUrl += URLEncoder.encode(topicGroup, "UTF-8");
                            BaseRouter.BMWebViewDetailActivity(topicUrl, null, null);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                };
                topicSpannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return topicSpannableString;
    }

    public abstract static class TopicLinkSpan extends ClickableSpan {

        private Context context;

        public TopicLinkSpan(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Reads the color from the context given at construction, on every redraw of the span.
            ds.setColor(context.getResources().getColor(R.color.text_color_blue));
            ds.setUnderlineText(false);
        }
    }
}
