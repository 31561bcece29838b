/*
 * Generic text-entry screen configured entirely by intent extras: it reads them once, applies them
 * to the edit field, keeps a remaining-count label in sync while the user types, and returns the
 * entered text to the caller as the "message" extra with RESULT_OK. initData must call
 * readIntentExtras before initViews, because every view setting reads those fields. Submission
 * goes through checkInput, which enforces non-emptiness, a minimum length and an optional regex.
 * With specialCount set, lengths are weighted sums of StringUtils counts rather than raw character
 * counts.
 */
package cn.solnoto.match.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.solnoto.match.R;
import cn.solnoto.match.util.StringUtils;
import app.util.ToastUtil;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;
import app.util2.ValidateUtil;

/**
 * 编辑输入一页页面
 */

public class InputMessageActivity extends BaseActivity {

    @BindView(R.id.edit_text)
    EditText editText;

    @BindView(R.id.left_size)
    TextView leftSize;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Each stays 0, false or null when its extra is absent; a zero maxLength, minLength, minLine
     * or maxLine turns that limit off, and inputType 0 keeps the layout's own input type.
     */
    private int maxLine, maxLength, minLength, inputType;
    private boolean specialCount, singleLine, selectAll, canBeNull;
    private String title, message, regex, hint;
    private int minLine = 0;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_input_message;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            inputType = bundle.getInt("inputType");
            title = bundle.getString("title");
            message = bundle.getString("message");
            maxLength = bundle.getInt("maxLength");
            minLength = bundle.getInt("minLength");
            singleLine = bundle.getBoolean("singleLine");
            minLine = bundle.getInt("minLine");
            maxLine = bundle.getInt("maxLine");
            regex = bundle.getString("regex");
            selectAll = bundle.getBoolean("selectAll");
            specialCount = bundle.getBoolean("specialCount");
            hint = bundle.getString("hint");
            canBeNull = bundle.getBoolean("canBeNull");
        }
    }

    private void initViews() {
        toolbarTitle.setText(title);
        if (inputType != 0) {
            editText.setInputType(inputType);
        }
        if (!ValidateUtil.isEmpty(title)) {
            setTitle(title);
        }

        // In single-line mode the keyboard's Done or Enter validates and returns the text the same
        // way the submit button does, except that canBeNull is not consulted here.
        if (singleLine) {
            editText.setSingleLine(true);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        // Returning false leaves the key event to default handling, so the screen
                        // stays open with the error or toast showing.
                        if (!checkInput()) {
                            return false;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("message", editText.getText().toString());
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                        return true;
                    }
                    return false;

                }
            });
        }
        if (minLine > 0) {
            // Top gravity keeps the text at the first line when the box is taller than its
            // content.
            editText.setGravity(Gravity.TOP);
            editText.setMinLines(minLine);
        }
        if (maxLine > 0) {
            editText.setMaxLines(maxLine);
        }
        // Opens the keyboard 300 ms after setup through toggleSoftInput; a one-shot Timer thread
        // runs the call.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 300);
        if (!ValidateUtil.isEmpty(message)) {
            editText.setText(message);
            // The cursor goes after the preset text when it fits within maxLength, or whenever
            // there is no limit: maxLength 0 with a non-empty message still passes through the
            // second clause.
            if (message.length() <= maxLength || (maxLength == 0 && message.length() > 0)) {
                editText.setSelection(message.length());
            }
            if (selectAll) {
                editText.setSelectAllOnFocus(true);
            }
        }
        if (!ValidateUtil.isEmpty(hint)) {
            editText.setHint(hint);
        }
    }

    // 字母和数字算 1，其他字符算 2，截取到不超过 maxLength 的长度
    private String truncateByLength(String textStr) {
        // left is the remaining weighted budget and j counts the characters that still fit, so j
        // stops growing once a character pushes left below zero. Example with maxLength 3 and
        // "ab中": a leaves 2, b leaves 1, 中 leaves -1, so j is 2 and "ab" is returned.
        int left = maxLength;
        int i = 0;
        int j = 0;
        char c = Character.MIN_VALUE;
        while (left >= 0) {
            c = textStr.charAt(i);
            if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || (c >= '0' && c <= '9')) {
                left--;
            } else {
                left -= 2;
            }
            if (left >= 0) {
                j++;
            }
            i++;
        }
        return textStr.substring(0, j);
    }

    @OnClick({R.id.tv_submit, R.id.div_0})
    void onClick(View view) {
        // div_0 only hides the keyboard; tv_submit validates, then returns the text and closes the
        // screen.
        switch (view.getId()) {
            case R.id.div_0:
                InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.tv_submit:
                // canBeNull skips checkInput entirely, so empty or regex-failing text is returned
                // as typed.
                if (canBeNull || checkInput()) {

                } else {
                    return;
                }
                Intent intent = new Intent();
                if (canBeNull && ValidateUtil.isEmpty(editText.getText().toString())) {
                    intent.putExtra("message", "");
                }
                intent.putExtra("message", editText.getText().toString());
                setResult(RESULT_OK, intent);
                // onBackPressed closes the screen after setResult, so the caller receives
                // RESULT_OK with the text.
                onBackPressed();
                break;
        }
    }

    @OnTextChanged(R.id.edit_text)
    void updateLeftSize(Editable editable) {
        // Runs on every text change through the binding's TextWatcher; with maxLength 0 nothing is
        // counted, trimmed or shown.
        if (maxLength > 0) {
            int leftLength = 0;
            String inputText = editable.toString();
            int numLength = StringUtils.countWideChars(inputText);
            if (specialCount) {
                int Length = StringUtils.countNumbers(inputText);
                int blankLength = StringUtils.countBlanks(inputText);
                // Each character counted by countWideChars weighs 2, and each counted by
                // countNumbers or countBlanks weighs 1.
                leftLength = Length + blankLength + numLength * 2;
            } else {
                leftLength = editable.length();
            }
            // Over the limit the text is cut back, and setText re-enters this method through the
            // watcher, so the label is updated on that second pass. Example without specialCount:
            // maxLength 5 and 7 characters typed gives 5 characters, then the second pass shows 0.
            if (maxLength - leftLength < 0) {
                if (specialCount) {
                    inputText = truncateByLength(editable.toString());
                } else {
                    inputText = editable.toString().substring(0, maxLength);
                }

                editText.setText(inputText);

                // Moves the cursor to the end of the trimmed text.
                if (inputText.length() <= maxLength)
                    editText.setSelection(inputText.length());

            } else {
                leftSize.setText("" + (maxLength - leftLength));
            }
        }

    }

    private boolean checkInput() {
        // Clears any earlier error first, so a now-valid entry shows none.
        editText.setError(null);
        if (ValidateUtil.isEmpty(editText.getText().toString())) {
            ToastUtil.show("请输入内容");
            return false;
        }

        String editable = editText.getText().toString();
        final String str = editable;
        int inputLength = str.length();
        if (specialCount) {
            int numberCount = StringUtils.countNumbers(str);
            int blankCount = StringUtils.countBlanks(str);
            // Uses the same weighting as updateLeftSize, so the minimum is measured the way the
            // counter counts.
            inputLength = numberCount + blankCount + (StringUtils.countWideChars(str) * 2);
        }
        // Length is checked before the regex. The regex is applied to the trimmed text and must
        // match the whole string.
        if (minLength > 0 && inputLength < minLength) {
            editText.setError(Html.fromHtml("<font color=#CC3232>输入长度至少" + minLength + "</font>"));
            return false;
        } else if (!ValidateUtil.isEmpty(regex) && !matchRegex(editText.getText().toString().trim(), regex)) {
            editText.setError(Html.fromHtml("<font color=#CC3232>格式不正确</font>"));
            return false;
        }
        return true;
    }

    private boolean matchRegex(String input, String regex) {
        // The pattern is compiled on every call; an invalid regex extra throws
        // PatternSyntaxException here.
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(input).matches();
    }
}
