/*
 * Draws a consent card in code as a plain RelativeLayout overlay. Every constructor calls
 * `initViews`, which builds a centred white rounded panel holding a title, a scrolling agreement
 * text, a fade strip, a divider and a two-button row. Two phrases in the text are clickable and
 * open `BrowserActivity` with a page address in the "param_url" extra. The host adds the view,
 * wires the agree and reject buttons through `setButtonListeners`, and toggles it with `show` and
 * `hide`, which only change visibility.
 */
package cn.solnoto.match.mvp.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import androidx.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import cn.solnoto.match.mvp.ui.activity.BrowserActivity;
import app.util2.DrawableUtil;
import app.util2.WindowUtil;

public class BMSchemaDialog extends RelativeLayout {

    /**
     * GONE also drops the view from layout passes. `show()` restores VISIBLE, and neither method
     * rebuilds the children.
     */
    public void hide() {
        this.setVisibility(View.GONE);
    }

    /**
     * Both buttons exist from construction, so this can be called at any time. A null listener
     * clears that button's handler, and until this is called, taps on the buttons do nothing.
     */
    public void setButtonListeners(View.OnClickListener agreeListener, View.OnClickListener rejectListener) {
        agreeButton.setOnClickListener(agreeListener);
        rejectButton.setOnClickListener(rejectListener);
    }

    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Base for the two links: drawn in the same blue as the agree button, with no underline.
     * Subclasses supply `onClick`.
     */
    private abstract static class LinkSpan extends ClickableSpan {

        public LinkSpan(Context context) {
            this.context = context;
        }

        private Context context;

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(0xFF0091FF);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Also sets `LinkMovementMethod` on the given TextView, without which its ClickableSpans
     * receive no clicks.
     */
    private SpannableString buildAgreementText(TextView tv) {
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString formatStr = new SpannableString("欢迎使用星火体育\n" +
                "我们依据相关法律制定了《用户协议》和《隐私政策》,请您在点击同意之前仔细阅读并充分理解条款,其中的重点条款已为您标注,方便您了解自己的权利。\n\n" +
                "我们将通过《隐私政策》向您说明:\n" +
                "·为了您能更好得享受我们所提供的各项城市体育服务内容,我们会根据您的授权,收集和使用对应的必要信息,例如所在城市信息(用于App首页中的城市设置,不会收集精确定位)、个人账号设置及体育运动偏好设置等,您可以对这些信息进行访问、更正以及删除;\n·" +
                "在您使用特定功能时,我们会申请以下手机授权:日历、相机、麦克风、相册、通讯录;\n·" +
                "上述权限均不会默认或强制开启收集信息,您有权拒绝开启,拒绝授权不会影响App提供基本功能服务;\n·" +
                "未经您的同意,我们不会将上述信息用于您未授权的其他用途。\n\n" +
                "如您同意，请点击“同意”开始接受我们的服务。");
        // `indexOf` finds the first occurrence only. The privacy phrase appears twice, so just its
        // first mention is linked. Each end is start plus 6, the length of the bracketed phrase.
        int start1 = formatStr.toString().indexOf("《用户协议》");
        int end1 = start1 + "《用户协议》".length();

        // Each link starts `BrowserActivity` from the view's context, passing the page address in
        // "param_url".
        LinkSpan tos = new LinkSpan(getContext()) {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getContext(), BrowserActivity.class);
                it.putExtra("param_url", "http://www.sportsapp.example/m/tos.html");
                getContext().startActivity(it);
            }
        };

        int start2 = formatStr.toString().indexOf("《隐私政策》");
        int end2 = start2 + "《隐私政策》".length();

        LinkSpan privacy = new LinkSpan(getContext()) {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getContext(), BrowserActivity.class);
                it.putExtra("param_url", "https://www.sportsapp.example/m/app-privacy.html?uv123");
                getContext().startActivity(it);
            }
        };
        formatStr.setSpan(tos, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        formatStr.setSpan(privacy, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return formatStr;
    }

    private void initViews() {
        // Sizes are given in dp and converted to pixels once here. `height` serves both buttons,
        // and `padding` serves the text sides.
        int radius = WindowUtil.dpToPx(13);
        int height = WindowUtil.dpToPx(61);
        int padding = WindowUtil.dpToPx(20);
        RelativeLayout body = new RelativeLayout(getContext());


        body.setBackground(DrawableUtil.createRoundRectShape(radius, Color.WHITE, 0, 0));
        // The panel takes 83% of the screen width and half its height. For example, a 1080x2340 px
        // screen gives 896x1170, since 0.83*1080=896.4 is truncated by the int cast.
        LayoutParams bodyLayoutParams = new LayoutParams((int) (WindowUtil.getScreenWidthPixels() * 0.83f), WindowUtil.getScreenHeightPixels() >> 1);
        bodyLayoutParams.addRule(CENTER_IN_PARENT);
        this.addView(body, bodyLayoutParams);


        final TextView tvTitle = new TextView(getContext());
        tvTitle.setId(View.generateViewId());
        tvTitle.setText("温馨提示");
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setTextSize(20f);
        tvTitle.setTextColor(0xFF323232);
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(CENTER_HORIZONTAL);
        titleLayoutParams.topMargin = WindowUtil.dpToPx(17);
        titleLayoutParams.bottomMargin = WindowUtil.dpToPx(14);
        body.addView(tvTitle, titleLayoutParams);

        // This zero-size Space, centred horizontally, is the split point. The reject button fills
        // from the left edge to its left side and the agree button from its right side to the
        // right edge, so each gets half the row.
        final Space space = new Space(getContext());
        space.setId(View.generateViewId());
        LayoutParams spaceLayoutParams = new LayoutParams(0, 0);
        spaceLayoutParams.addRule(CENTER_HORIZONTAL);
        body.addView(space, spaceLayoutParams);

        agreeButton = new TextView(getContext());
        agreeButton.setId(View.generateViewId());
        agreeButton.setText("同意");
        agreeButton.getPaint().setFakeBoldText(true);
        agreeButton.setTextColor(0xFF0091FF);
        agreeButton.setTextSize(18f);
        agreeButton.setGravity(Gravity.CENTER);
        {

            // The selector is built from a white shape and a translucent black shape with one
            // corner rounded by `radius`. The reject button passes `radius` in a different
            // argument slot, matching each button's side of the row.
            agreeButton.setBackground(DrawableUtil.createDrawableSelector(DrawableUtil.createCornerShape(0, 0, 0, radius, Color.WHITE, 0,0),
                    DrawableUtil.createCornerShape(0, 0, 0, radius, DrawableUtil.TRANSLUCENT_BLACK.getColor(), 0,0)));
        }

        LayoutParams agreeButtonLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        agreeButtonLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        agreeButtonLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        agreeButtonLayoutParams.addRule(RIGHT_OF, space.getId());
        body.addView(agreeButton, agreeButtonLayoutParams);

        rejectButton = new TextView(getContext());
        rejectButton.setId(View.generateViewId());
        rejectButton.setText("退出APP");
        rejectButton.setTextColor(0xFF323232);
        rejectButton.setTextSize(18f);
        rejectButton.setGravity(Gravity.CENTER);
        rejectButton.setBackground(DrawableUtil.createDrawableSelector(DrawableUtil.createCornerShape(0, 0, radius, 0, Color.WHITE, 0,0),
                DrawableUtil.createCornerShape(0, 0, radius, 0, DrawableUtil.TRANSLUCENT_BLACK.getColor(), 0,0)));

        LayoutParams rejectButtonLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        rejectButtonLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        rejectButtonLayoutParams.addRule(ALIGN_PARENT_LEFT);
        rejectButtonLayoutParams.addRule(LEFT_OF, space.getId());
        body.addView(rejectButton, rejectButtonLayoutParams);

        // The scroll area sits between the title and the agree button. Both buttons share one
        // height, so anchoring to the agree button alone clears the whole row.
        // `setScrollBarSize(0)` hides the bar.
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setScrollBarSize(0);
        LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        llp.addRule(BELOW, tvTitle.getId());
        llp.addRule(ABOVE, agreeButton.getId());
        body.addView(scrollView, llp);


        final TextView content = new TextView(getContext());
        content.setText(buildAgreementText(content));
        content.setTextSize(14f);
        content.setTextColor(0xFF6D7278);
        // Bottom padding of twice `padding` lets the last lines scroll clear of the fade strip.
        content.setPadding(padding, 0, padding, padding * 2);
        scrollView.addView(content, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


        // The fade strip is half a button tall, sits above the buttons and is added after the
        // scroll view, so it draws on top. Its colours run from opaque white (-1) through 0xDD
        // white to alpha-0 white, from bottom to top, so text fades out as it nears the buttons.
        View cover = new View(getContext());
        cover.setBackground(DrawableUtil.createGradientCornerShape(0, 0, 0, 0,
                new int[]{-1, 0xDDFFFFFF, 0xFFFFFF}, GradientDrawable.Orientation.BOTTOM_TOP));

        LayoutParams coverLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height >> 1);
        coverLayoutParams.addRule(ABOVE, agreeButton.getId());
        body.addView(cover, coverLayoutParams);

        // A 2 px divider, added last so it draws over the bottom edge of the fade strip.
        View hr = new View(getContext());
        hr.setBackgroundColor(0xFFF0F0F0);
        LayoutParams hrLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        hrLayoutParams.addRule(ABOVE, agreeButton.getId());
        body.addView(hr, hrLayoutParams);
    }

    /**
     * Kept as fields so `setButtonListeners` can reach the buttons after `initViews` has built
     * them.
     */
    private TextView agreeButton;
    private TextView rejectButton;

    /**
     * All four constructors run `initViews`, so creation from XML or from code builds the same
     * child tree.
     */
    public BMSchemaDialog(Context context) {
        super(context);
        initViews();
    }

    public BMSchemaDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BMSchemaDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * RelativeLayout's four-argument constructor exists only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BMSchemaDialog(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
