package cn.solnoto.match.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.model.entity.MatchDetailBean;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.util.DateUtils;

import com.jess.arms.base.b_2;
import com.jess.arms.base.g;
import com.jess.arms.http.f.e.h;


import java.util.Date;
import io.reactivex.Observable;
import com.jess.arms.http.imageloader.ImageLoader;
import app.util2.ValidateUtil;

public class MainItemHolder extends g<MatchDetailBean> {
    @BindView(R.id.iv_match_icon)
    ImageView mMatchIcon;
    @BindView(R.id.match_name)
    TextView mMatchName;
    @BindView(R.id.field_address)
    TextView mFieldAddress;

    @BindView(R.id.tv_date)
    TextView mDate;

    private com.jess.arms.b.a.a_2 appComponent;
    private c_2 imageLoader;
    public MainItemHolder(View itemView) {
        super(itemView);
        this.appComponent = ((b_2) itemView.getContext().getApplicationContext()).getAppComponent();
        this.imageLoader = appComponent.i();
    }

    private void showName(String s) throws Exception {
        mMatchName.setText(s);
    }

    private void showAddress(String s) throws Exception {
        mFieldAddress.setText(s);
    }

    @Override
    protected void a() {
        this.imageLoader.a(appComponent.a(), h.e().p(mMatchIcon).k());
    }

    @Override
    public void b(MatchDetailBean data, int position) {
        z.just(data.getChineseName()).subscribe(s -> showName(s));
        z.just(data.getLocation()).subscribe(s -> showAddress(s));
        //时间
        if (ValidateUtil.isEmpty(data.getBeginDate()) && ValidateUtil.isEmpty(data.getEndDate())) {

        } else {
            Date date = DateUtils.parseDate(data.getBeginDate());
            Date date1 = DateUtils.parseDate(data.getEndDate());
            mDate.setText(DateUtils.formatDate(date, "yyyy/MM/dd") + " -- " + DateUtils.formatDate(date1, "yyyy/MM/dd"));
        }
        String iconUrl = ApiConfig.getImageUrl(data.getIcon(), 1);
        this.imageLoader.c(
                appComponent.c().h() == null ? appComponent.a() : appComponent.c().h(),
                h.e().u(iconUrl).o(mMatchIcon).k());
    }
}
