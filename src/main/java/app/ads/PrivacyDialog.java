/*
 * Builds a consent dialog entirely in code, sized from the screen dimensions. A rounded white
 * panel holds a centred title, scrollable policy text with two tappable links, and a reject and
 * agree button pair along the bottom. The constructor builds the view tree first and then attaches
 * the caller's two listeners to the buttons. Neither the back key nor a tap outside dismisses the
 * dialog.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.BaseRouter;

import cn.solnoto.match.R;

import app.util2.DrawableUtil;
import app.util2.WindowUtil;
import app.ui.widget.PositionDialog;

public class PrivacyDialog extends PositionDialog {
    /**
     * Both views are null until initLayout creates them; bindButtons then gives them their click
     * listeners.
     */
    private TextView rejectView;
    private TextView agreeView;

    public PrivacyDialog(@NonNull Context context, View.OnClickListener agreeAction, View.OnClickListener rejectAction) {
        super(context);

        // This must run before bindButtons, which dereferences the two button views that only
        // initLayout creates.
        initLayout();

        bindButtons(agreeAction, rejectAction);

        setPosition(6, 0, 0);
        // Together with setCanceledOnTouchOutside(false) in initLayout, this keeps back presses
        // and outside taps from closing the dialog.
        setCancelable(false);
    }

    /**
     * Wires the caller's actions straight onto the buttons built by initLayout.
     */
    private void bindButtons(View.OnClickListener agreeAction, View.OnClickListener rejectAction) {
        agreeView.setOnClickListener(agreeAction);
        rejectView.setOnClickListener(rejectAction);
    }

    /**
     * Shared link styling for both policy links; each anonymous subclass supplies its own onClick.
     */
    public abstract static class PolicyLinkSpan extends ClickableSpan {
        private Context context;

        public PolicyLinkSpan(Context ctx) {
            context = ctx;
        }

        /**
         * Overrides the default link look without calling super, so links draw opaque blue with no
         * underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(0xff0091ff);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Turns on link handling for the given TextView and returns the policy text with two clickable
     * ranges.
     */
    private SpannableString buildPolicyText(TextView textView) {
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString("欢迎使用星火体育汇\n" +
                "我们依据相关法律制定了《用户协议》和《隐私政策》,请您在点击同意之前仔细阅读并充分理解条款,其中的重点条款已为您标注,方便您了解自己的权利。\n\n" +
                "我们将通过《隐私政策》向您说明:\n" +
                "·为了您能更好得享受我们所提供的各项城市体育服务内容,我们会根据您的授权,收集和使用对应的必要信息,例如所在城市信息(用于App首页中的城市设置,不会收集精确定位)、个人账号设置及体育运动偏好设置等,您可以对这些信息进行访问、更正以及删除;\n" +
                "·在您使用特定功能时,我们会申请以下手机授权:日历、相机、麦克风、相册、通讯录;\n" +
                "·上述权限均不会默认或强制开启收集信息,您有权拒绝开启,拒绝授权不会影响App提供基本功能服务;\n" +
                "·未经您的同意,我们不会将上述信息用于您未授权的其他用途。\n\n" +
                "如您同意，请点击“同意”开始接受我们的服务。"
        );
        PolicyLinkSpan span1 = new PolicyLinkSpan(getContext()) {
            @Override
            public void onClick(View widget) {
                // Hands the page address and title to BaseRouter.
                BaseRouter.BMWebViewDetailActivity("https://www.sportshub.example/m/match-tos.html", "《星火体育汇用户协议》", null);
            }
        };
        PolicyLinkSpan span2 = new PolicyLinkSpan(getContext()) {
            @Override
            public void onClick(View widget) {
                BaseRouter.BMWebViewDetailActivity("https://www.sportshub.example/m/live-privacy.html?uv231", "《隐私协议》", null);
            }
        };
        // spans cover 《用户协议》 and 《隐私政策》 in the second line
        spannableString.setSpan(span1, 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets are char indices. The opening line plus its newline fills 0 to 9 and the next
        // eleven chars fill 10 to 20. So 《用户协议》 covers 21 to 26 (end 27 exclusive), 和 sits at 27,
        // and 《隐私政策》 covers 28 to 33. Any edit before them must shift both pairs.
        spannableString.setSpan(span2, 28, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void initLayout() {
        Resources resources = getContext().getResources();
        // Converted from dp to pixels once and reused for the corner radii, the button height and
        // the text padding.
        final int btnRadius = WindowUtil.dpToPx(13f);
        final int btnHeight = WindowUtil.dpToPx(61f);
        final int padding = WindowUtil.dpToPx(20f);

        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setBackground(DrawableUtil.createRoundRectShape(btnRadius, Color.WHITE, 0, 0));

        // The panel is 83% of screen width and half of screen height: for example, 1080x2340 gives
        // 896x1170 pixels.
        setContentView(layout, new ViewGroup.LayoutParams(
                (int) (WindowUtil.getScreenWidthPixels() * 0.83f),
                WindowUtil.getScreenHeightPixels() >> 1));

        TextView titleView = new TextView(getContext());
        titleView.setId(View.generateViewId());
        titleView.setText("温馨提示");
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(20);
        titleView.setTextColor(resources.getColor(R.color.bkt_gray_3));
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLayoutParams.topMargin = WindowUtil.dpToPx(17);
        titleLayoutParams.bottomMargin = WindowUtil.dpToPx(14);
        layout.addView(titleView, titleLayoutParams);

        // This zero-size Space, centred horizontally, is a midpoint anchor. Reject sits LEFT_OF it
        // and agree RIGHT_OF it, so each MATCH_PARENT button is confined to one half of the panel.
        Space tmpSpace = new Space(getContext());
        tmpSpace.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(tmpSpace, layoutParams);

        agreeView = new TextView(getContext());
        agreeView.setId(View.generateViewId());
        agreeView.setText("同意");
        agreeView.getPaint().setFakeBoldText(true);
        agreeView.setTextColor(0xff0091ff);
        agreeView.setTextSize(18);
        agreeView.setGravity(Gravity.CENTER);
        // A selector of two shapes that differ only in fill, white and translucent black. The
        // radius sits on a single corner, and the reject button uses the mirrored corner.
        agreeView.setBackground(DrawableUtil.createDrawableSelector(
                DrawableUtil.createCornerShape(0f, 0f, 0f, btnRadius, Color.WHITE, 0, 0),
                DrawableUtil.createCornerShape(0f, 0f, 0f, btnRadius, DrawableUtil.TRANSLUCENT_BLACK.getColor(), 0, 0)
        ));
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                btnHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, tmpSpace.getId());
        layout.addView(agreeView, layoutParams);

        rejectView = new TextView(getContext());
        rejectView.setId(View.generateViewId());
        rejectView.setText("拒绝");
        rejectView.setTextColor(resources.getColor(R.color.bkt_gray_3));
        rejectView.setTextSize(18f);
        rejectView.setGravity(Gravity.CENTER);
        rejectView.setBackground(DrawableUtil.createDrawableSelector(
                DrawableUtil.createCornerShape(0f, 0f, btnRadius, 0f, Color.WHITE, 0, 0),
                DrawableUtil.createCornerShape(0f, 0f, btnRadius, 0f, DrawableUtil.TRANSLUCENT_BLACK.getColor(), 0, 0)
        ));
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                btnHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.LEFT_OF, tmpSpace.getId());
        layout.addView(rejectView, layoutParams);

        // privacy policy
        ScrollView scrollView = new ScrollView(getContext());
        // A zero scrollbar size hides the bar while keeping scrolling.
        scrollView.setScrollBarSize(0);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Stretched between the title and the buttons, so the text scrolls within whatever height
        // the half-screen panel leaves.
        layoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
        layoutParams.addRule(RelativeLayout.ABOVE, agreeView.getId());
        layout.addView(scrollView, layoutParams);

        TextView tv = new TextView(getContext());
        tv.setText(buildPolicyText(tv));
        tv.setTextSize(14f);
        tv.setTextColor(0xff6d7278);
        // Bottom padding is twice the side padding, letting the last lines scroll clear of the
        // fade drawn above the buttons.
        tv.setPadding(padding, 0, padding, padding << 1);
        scrollView.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // view shadow
        View shadowView = new View(getContext());
        // Goes from opaque white at the bottom to transparent at the top, half a button tall. It
        // is added after the scroll view, so it draws over the text and fades it into the buttons.
        shadowView.setBackground(DrawableUtil.createGradientCornerShape(0, 0, 0, 0,
                new int[]{0xffffffff, 0xddffffff, 0x00ffffff},
                GradientDrawable.Orientation.BOTTOM_TOP));
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, btnHeight >> 1);
        layoutParams.addRule(RelativeLayout.ABOVE, agreeView.getId());
        layout.addView(shadowView, layoutParams);

        View seperatorView = new View(getContext());
        seperatorView.setBackgroundColor(0xfff0f0f0);
        // The height of 2 is raw pixels, not dp. Added last, this line draws over the fade.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 2);
        layoutParams.addRule(RelativeLayout.ABOVE, agreeView.getId());
        layout.addView(seperatorView, layoutParams);

        setCanceledOnTouchOutside(false);
    }
}
