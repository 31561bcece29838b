/*
 * An edit text that colours #…# tags and treats each tag as one unit. On every text change the
 * watcher rebuilds the tags list and the colour spans. Clicks and the delete key then walk that
 * same list in text order. A click inside a tag moves the cursor past it. A delete with the cursor
 * inside a tag first selects the whole tag, so the next delete removes it at once.
 */
package app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.util2.ValidateUtil;

import cn.solnoto.bmbase.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HashtagEditText extends AppCompatEditText implements View.OnClickListener, View.OnKeyListener {
    /**
     * Non-greedy: one or more non-# characters between two #. "#a##b#" gives "#a#" and "#b#".
     * "#a#b#" gives only "#a#". "##" gives nothing.
     */
    private static final String HASHTAG_REGEX = "#([^#]+?)#";
    private ArrayList<ForegroundColorSpan> spans = new ArrayList<>();
    private ArrayList<String> tags = new ArrayList<>();

    public HashtagEditText(Context context) {
        this(context, null);
    }

    public HashtagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setOnKeyListener(this);
        addTextChangedListener(new HashtagWatcher());
    }

    @Override
    public void onClick(View v) {
        int currentIndex = getSelectionStart();
        int startPosition = 0;
        final String text = getText().toString();
        // Each tag is searched from the end of the previous match, so repeated tags line up with
        // their occurrences in order.
        for (int i = 0, size = tags.size(); i < size; i++) {
            final String tag = tags.get(i);
            final int index = text.indexOf(tag, startPosition);
            // Applies only when the cursor lies after the tag's first character and at or before
            // its end.
            if (index != -1 && currentIndex > index && currentIndex <= index + tag.length()) {
                // If the tag ends the text, or is not followed by a space, the cursor goes to the
                // tag's end. Otherwise it goes past that space. Example: in "#ab# x", a click at 2
                // matches index 0, length 4. Character 4 is a space, so the selection becomes 5.
                if (getText().toString().length() < (index + tag.length()) + 1 || !getText().toString().substring((index + tag.length()), (index + tag.length()) + 1).equals(" ")) {
                    setSelection(index + tag.length());
                } else {
                    setSelection((index + tag.length()) + 1);
                }
            }
            startPosition = index + tag.length();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            int currentIndex = getSelectionStart();
            // With a range selected, the default delete behaviour is left in place.
            if (currentIndex != getSelectionEnd()) {
                return false;
            }
            int startPosition = 0;
            final String text = getText().toString();
            for (int i = 0, size = tags.size(); i < size; i++) {
                final String tag = tags.get(i);
                final int index = text.indexOf(tag, startPosition);
                // Example: in "hi #ab#" with the cursor at 7, the tag is at index 3 and 3 < 7 <=
                // 7. So characters 3 to 7 are selected and the key is consumed. The next delete
                // removes the whole selection.
                if (index != -1 && currentIndex != 0 && currentIndex > index && currentIndex <= index + tag.length()) {
                    // Re-setting the same text fires the watcher again, which rebuilds the spans
                    // before the selection is set.
                    setText(text);
                    setSelection(index, index + tag.length());
                    return true;
                }
                startPosition = index + tag.length();
            }
        }
        return false;
    }

    public class HashtagWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text returns early, so the tags list and the span list from the previous text
            // are left as they were.
            if (ValidateUtil.isEmpty(s)) {
                return;
            }
            final String text = s.toString();
            getTagList(HashtagEditText.this).clear();
            getTagList(HashtagEditText.this).addAll(extractTags(s.toString()));
            int startPosition = 0;
            // The live Editable, so spans are added to and removed from the displayed text
            // directly.
            final Editable spannableString = getText();
            // Old spans are removed first, so colours from the previous text do not stay on
            // characters that are no longer part of a tag.
            for (int i = 0; i < getSpanList(HashtagEditText.this).size(); i++) {
                spannableString.removeSpan(getSpanList(HashtagEditText.this).get(i));
            }
            getSpanList(HashtagEditText.this).clear();
            for (int i = 0, size = getTagList(HashtagEditText.this).size(); i < size; i++) {
                final String tag = (String) getTagList(HashtagEditText.this).get(i);
                final int index = text.indexOf(tag, startPosition);
                if (index != -1) {
                    final ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.text_color_blue));
                    // EXCLUSIVE_EXCLUSIVE keeps characters typed at either edge of a tag from
                    // taking its colour.
                    spannableString.setSpan(fcs, index, index + tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    getSpanList(HashtagEditText.this).add(fcs);
                    startPosition = index + tag.length();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Returns the raw list itself, not a copy, which is why callers cast its elements.
     */
    public static ArrayList getTagList(HashtagEditText hashtagEditText) {
        return hashtagEditText.tags;
    }

    public static ArrayList getSpanList(HashtagEditText hashtagEditText) {
        return hashtagEditText.spans;
    }

    /**
     * Each match includes both # signs. The pattern is compiled anew on each call.
     */
    public static ArrayList<String> extractTags(String string) {
        Pattern pattern = Pattern.compile(HASHTAG_REGEX);
        Matcher matcher = pattern.matcher(string);
        ArrayList<String> list = new ArrayList<>();
        while (matcher.find()) {
            list.add(matcher.group());
        }
        return list;
    }
}
