/*
 * Hosts a sign-in screen whose ViewPager shows LoginAccountDetailFragment pages for security-code
 * and password login under a TabLayout. initData reads the "isRegister" intent extra, sets up the
 * toolbar, asks the presenter to check permissions and version, and only then builds the pager,
 * because page count and tab visibility both depend on that flag. In register mode only the code
 * page exists and the tabs are hidden. The remaining methods implement the contract view by
 * delegating to finish, ArmsUtils or the injected loading dialog.
 */
package cn.solnoto.match.mvp.ui.activity;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solnoto.match.widget.dialog.loading.LoadingDialog;

import butterknife.BindView;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.contract.LoginAccountV2Contract;
import cn.solnoto.match.di.component.DaggerLoginAccountV2Component;
import cn.solnoto.match.di.module.LoginAccountV2Module;
import cn.solnoto.match.mvp.presenter.LoginAccountV2Presenter;
import cn.solnoto.match.mvp.ui.fragment.LoginAccountDetailFragment;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;

import javax.inject.Inject;
import com.jess.arms.utils.ArmsUtils;

public class LoginAccountV2Activity extends BaseActivity<LoginAccountV2Presenter> implements LoginAccountV2Contract.View {

    @BindView(R.id.login_tab_layout)
    TabLayout tabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @Inject
    LoadingDialog mLoadingDialog;

    /**
     * False unless the launching intent sets "isRegister"; it must be set before initViewPager
     * runs.
     */
    private boolean mIsRegister;
    /**
     * Each page's fragment is created once and cached here, so getItem hands back the same
     * instance on later calls.
     */
    private LoginAccountDetailFragment mLoginFragment;
    private LoginAccountDetailFragment mPasswordFragment;
    private LoginPagerAdapter mPagerAdapter;

    private void initToolbar() {
        title.setText(getString(R.string.auth_sign_in));
        // The toolbar's left arrow simply closes the activity through killMyself.
        ivLeft.setOnClickListener(view -> this.onBackClicked(view));
    }


    private void initViewPager() {
        mPagerAdapter = new LoginPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mPagerAdapter);
        // setupWithViewPager takes the tab labels from the adapter's getPageTitle.
        tabs.setupWithViewPager(viewPager);
        // Register mode has a single page, so the tab strip is hidden.
        if (mIsRegister) {
            tabs.setVisibility(View.GONE);
        } else {
            tabs.setVisibility(View.VISIBLE);
        }
    }

    class LoginPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Titles resolve through the outer activity's resources when the adapter is built; index 0
         * is the code page and 1 the password page, matching getItem.
         */
        private final String[] mTabTitles = new String[]{getString(R.string.login_security_code), getString(R.string.login_password)};

        public LoginPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Register mode gives 1 page, otherwise 2, so getItem and getPageTitle only ever see
            // positions 0 or 1.
            return mIsRegister ? 1 : mTabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Arguments are bundled only on first creation; a cached fragment is returned
            // unchanged.
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    if (mLoginFragment == null) {
                        mLoginFragment = LoginAccountDetailFragment.newInstance();
                        // Only page 0 receives "isRegister".
                        bundle.putBoolean("isRegister", mIsRegister);
                        bundle.putInt("mode", LoginAccountDetailFragment.MODE_CODE);
                        mLoginFragment.setArguments(bundle);
                    }
                    return mLoginFragment;

                case 1:
                    if (mPasswordFragment == null) {
                        mPasswordFragment = LoginAccountDetailFragment.newInstance();
                        bundle.putInt("mode", LoginAccountDetailFragment.MODE_PASSWORD);
                        mPasswordFragment.setArguments(bundle);
                    }
                    return mPasswordFragment;

            }
            // Not reached for positions 0 and 1, the only ones getCount allows.
            return null;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {

            return mTabTitles[position];

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // super is not called, so the pages are never destroyed
        }
    }

    private void onBackClicked(View view) {
        killMyself();
    }


    /**
     * Extra keys are prefixed with the fully qualified class name to keep them apart from other
     * extras.
     */
    private static final String PACKAGE_PREFIX = LoginAccountV2Activity.class.getName() + ".";
    private static final String EXTRA_AUTH_MODE = LoginAccountV2Activity.PACKAGE_PREFIX + "auth_mode";
    private static final String EXTRA_USERNAME = LoginAccountV2Activity.PACKAGE_PREFIX + "username";

    /**
     * The authentication mode to be used for this activity.
     *
     * @see #createIntent(AccountAuthenticatorResponse, String, Context)
     */
    @interface LoginAuthMode {
    }

    /**
     * Mode strings for createIntent; LoginAuthMode declares no members, so nothing restricts
     * callers to these values.
     */
    public static final String EXTRA_NEW_MODE = "new";
    public static final String MODE_ADD = "add";
    public static final String MODE_UPDATE = "update";
    public static final String MODE_CONFIRM = "confirm";

    /**
     * Creates an intent that opens this activity.
     *
     * @param authMode the authentication mode
     * @return an intent ready to be called
     * @see #EXTRA_AUTH_MODE
     */
    public static Intent createIntent(final AccountAuthenticatorResponse response, @LoginAuthMode final String authMode, final Context context) {
        // Stores the authenticator response under AccountManager's standard key and the mode under
        // the class-prefixed key.
        return new Intent(context, LoginAccountV2Activity.class)
                .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
                .putExtra(LoginAccountV2Activity.EXTRA_AUTH_MODE, authMode);
    }

    public static Intent createIntentWithUsername(final AccountAuthenticatorResponse response, @LoginAuthMode final String authMode,
                                                  String userName, final Context context) {
        return createIntent(response, authMode, context)
                .putExtra(LoginAccountV2Activity.EXTRA_USERNAME, userName);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the generated component with this activity as the view and fills the @Inject
        // fields, including mLoadingDialog.
        DaggerLoginAccountV2Component.builder()
                .appComponent(appComponent)
                .loginAccountV2Module(new LoginAccountV2Module(this))
                .build()
                .inject(this);
    }


    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public LoadingDialog getLoadingDialog() {
        return mLoadingDialog;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Extras are null when the intent carries none; mIsRegister then stays false and both tabs
        // show.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // "isRegister" is a plain key without PACKAGE_PREFIX, so the caller must use exactly
            // this string.
            mIsRegister = extras.getBoolean("isRegister", false);
        }
        initToolbar();
        mPresenter.checkPermissionsAndVersion();
        initViewPager();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_login_account_v2;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public Activity getActivity() {
        return LoginAccountV2Activity.this;
    }

}
