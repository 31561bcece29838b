/*
 * Binds one MatchDetailBean into a list row: name and location text, a date range line and an icon
 * image. MainItemHolder_ViewBinding assigns the row's views. The constructor fetches the image
 * loader once from the application's AppComponent. setData refills every view each time the row is
 * bound. onRelease clears the icon request so a reused row does not show an old image.
 */
package cn.solnoto.match.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.model.entity.MatchDetailBean;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.util.DateUtils;

import com.jess.arms.base.App;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;


import java.util.Date;
import io.reactivex.Observable;
import com.jess.arms.http.imageloader.ImageLoader;
import app.util2.ValidateUtil;

public class MainItemHolder extends BaseHolder<MatchDetailBean> {
    @BindView(R.id.iv_match_icon)
    ImageView mMatchIcon;
    @BindView(R.id.match_name)
    TextView mMatchName;
    @BindView(R.id.field_address)
    TextView mFieldAddress;

    @BindView(R.id.tv_date)
    TextView mDate;

    private AppComponent appComponent;
    private ImageLoader imageLoader;
    public MainItemHolder(View itemView) {
        super(itemView);
        // The application context is cast to App, so this constructor throws ClassCastException
        // when the application is not an App.
        this.appComponent = ((App) itemView.getContext().getApplicationContext()).getAppComponent();
        this.imageLoader = appComponent.imageLoader();
    }

    /**
     * Declared to throw Exception so it can serve as the body of an RxJava Consumer lambda in
     * setData.
     */
    private void showName(String s) throws Exception {
        mMatchName.setText(s);
    }

    private void showAddress(String s) throws Exception {
        mFieldAddress.setText(s);
    }

    @Override
    protected void onRelease() {
        this.imageLoader.clear(appComponent.application(), ImageConfigImpl.builder().imageViews(mMatchIcon).build());
    }

    @Override
    public void setData(MatchDetailBean data, int position) {
        // Observable.just is used with no scheduler, so it emits at once and the text is set on
        // the calling thread before setData returns.
        Observable.just(data.getChineseName()).subscribe(s -> showName(s));
        Observable.just(data.getLocation()).subscribe(s -> showAddress(s));
        //时间
        if (ValidateUtil.isEmpty(data.getBeginDate()) && ValidateUtil.isEmpty(data.getEndDate())) {
            mDate.setText("");
        } else {
            Date beginDate = DateUtils.parseDate(data.getBeginDate());
            Date endDate = DateUtils.parseDate(data.getEndDate());
            mDate.setText(DateUtils.formatDate(beginDate, "yyyy/MM/dd") + " -- " + DateUtils.formatDate(endDate, "yyyy/MM/dd"));
        }
        String iconUrl = ApiConfig.getImageUrl(data.getIcon(), 1);
        // The current activity is the load context when there is one; otherwise the application
        // context is used.
        this.imageLoader.loadImage(
                appComponent.appManager().getCurrentActivity() == null ? appComponent.application() : appComponent.appManager().getCurrentActivity(),
                ImageConfigImpl.builder().url(iconUrl).imageView(mMatchIcon).build());
    }
}
