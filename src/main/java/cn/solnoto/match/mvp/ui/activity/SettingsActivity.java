/*
 * Settings screen that inflates activity_settings and puts a new SettingsFragment into its
 * main_frame container with a replace transaction; setupActivityComponent injects nothing and only
 * sets the window title to "设置".
 */
package cn.solnoto.match.mvp.ui.activity;

import android.os.Bundle;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.ui.fragment.SettingsFragment;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

public class SettingsActivity extends BaseActivity {
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_settings;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, SettingsFragment.newInstance()).commit();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        setTitle("设置");
    }
}
