/*
 * Presenter for a basketball live-broadcast screen. It sends requests for stream status, entering
 * and leaving the live room, uniform colours and live tags, all on the IO scheduler, delivered on
 * the main thread and bound to the view's lifecycle. It also holds the state of the uniform colour
 * picker. initUniformColors builds an eleven-entry list, shares that same list with the view and a
 * UniformColorAdapter, and creates the adapter. applyUniformSelection marks the colours already
 * set for the two sides, and chooseUniform moves one side's selection and refreshes the adapter.
 * chooseUniform uses the adapter, so initUniformColors must run before it.
 */
package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.match.R;
import cn.solnoto.match.mvp.contract.VideoLiveBasketballContract;
import cn.solnoto.match.live.ui.adapter.UniformColorAdapter;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.mvp.model.entity.StreamStatusBean;
import cn.solnoto.match.mvp.model.entity.Tags;
import cn.solnoto.match.mvp.model.entity.UniformColorBean;
import cn.solnoto.match.network.ResponseSubscriber;

import com.google.gson.JsonObject;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class VideoLiveBasketballPresenter extends BasePresenter<VideoLiveBasketballContract.Model, VideoLiveBasketballContract.VideoLiveBasketballView> {
    /**
     * Passed to each ResponseSubscriber and cleared in onDestroy.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;
    /**
     * Null until initUniformColors runs. It is reused on later calls, so repeated initialisation
     * keeps one adapter.
     */
    private UniformColorAdapter uniformAdapter;
    /**
     * Created empty here and refilled by initUniformColors. The same list instance is given to the
     * view and the adapter, so changes made in place are visible to both.
     */
    private List<UniformColorBean> uniformColors;

    @Inject
    public VideoLiveBasketballPresenter(VideoLiveBasketballContract.Model model, VideoLiveBasketballContract.VideoLiveBasketballView rootView
            , RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, AppManager appManager
    ) {
        super(model, rootView);
        this.uniformColors = new ArrayList<>();
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }
    /**
     * The response is parsed as StreamStatusBean, and failures go to the error handler.
     */
    public void loadStreamStatus(String code, Map<String, String> headers) {
        mModel.getLiveStreamStatus(code, headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<StreamStatusBean>(errorHandler, StreamStatusBean.class) {
                    @Override
                    protected void onSuccess(StreamStatusBean model) {

                    }
                });
    }
    /**
     * Changes the given list in place and returns that same list. Each entry must have a non-null
     * code. An entry whose code equals accountColor becomes chosen for the home side, and one
     * equal to pushColor becomes chosen for the other side. Because the pushColor check runs
     * second, a code equal to both ends up on the other side. Chosen entries stay selectable only
     * for the side given by chooseHome. Unchosen entries are always selectable, and entries that
     * were already chosen keep their flags.
     */
    public List<UniformColorBean> applyUniformSelection(List<UniformColorBean> uniformColor, boolean chooseHome, String accountColor, String pushColor){
        for (int i=0;i<uniformColor.size();i++){
            if (uniformColor.get(i).getCode().equals(accountColor)){
                uniformColor.get(i).setChoose(true);
                uniformColor.get(i).setHomeTeam(true);
            }
            if (uniformColor.get(i).getCode().equals(pushColor)){
                uniformColor.get(i).setChoose(true);
                uniformColor.get(i).setHomeTeam(false);
            }
            // Example: with chooseHome true, accountColor "2" and pushColor "3", entry "2" is
            // chosen home and selectable, entry "3" is chosen away and not selectable, and the
            // rest are selectable.
            if (uniformColor.get(i).isChoose()){
                if (uniformColor.get(i).isHomeTeam()==chooseHome){
                    uniformColor.get(i).setChooseable(true);
                }else {
                    uniformColor.get(i).setChooseable(false);
                }
            }else {
                uniformColor.get(i).setChooseable(true);
            }

        }
        return uniformColor;
    }

    /**
     * Success makes no call on the view; only failures surface, through the error handler.
     */
    public void enterLiveRoom(String host, String code){
        mModel.enterLiveRoom(host, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {

                    @Override
                    protected void onSuccess(JsonObject model) {

                    }
                });
    }
    /**
     * After leaving succeeds, the view is told that the live state changed.
     */
    public void leaveLiveRoom(String host, String code){
        mModel.leaveLiveRoom(host, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {

                    @Override
                    protected void onSuccess(JsonObject model) {
                        mRootView.onLiveStateChanged();
                    }
                });
    }
    /**
     * Sends the same model call as updateClothesColorAndNotify, but parses the response as
     * JsonObject and does not update the view.
     */
    public void updateClothesColor(String code, Map<String, String> headers){
        mModel.updateBMGameClothesColor(code, headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {

                    @Override
                    protected void onSuccess(JsonObject model) {

                    }
                });
    }

    /**
     * Parses the colour-update response as GameLiveInfo and shows it, so the view picks up the new
     * live state.
     */
    public void updateClothesColorAndNotify(String code, Map<String, String> headers){
        mModel.updateBMGameClothesColor(code, headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<GameLiveInfo>(errorHandler, GameLiveInfo.class) {

                    @Override
                    protected void onSuccess(GameLiveInfo model) {
                        mRootView.showGameLiveStatus(model);
                    }
                });
    }
    /**
     * The tags for this game are passed unchanged to showLiveTags.
     */
    public void loadLiveTags(String host, String gameCode){
        mModel.getGameLiveTags(host, gameCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<Tags>(errorHandler, Tags.class) {
                    @Override
                    protected void onSuccess(Tags model) {
                        mRootView.showLiveTags(model);
                    }
                });
    }

    /**
     * Returns false and leaves the selection unchanged when the target entry is not selectable.
     * Otherwise, every entry chosen for the same side is cleared, and then the target is chosen
     * for that side. For example, if home holds index 0 and index 4 is picked for home, index 0 is
     * cleared and index 4 becomes chosen home. Selectable flags are not recomputed here. position
     * must be within the list's bounds.
     */
    public boolean chooseUniform(List<UniformColorBean> uniformColorBeans, int position, boolean isHomeTeam){
        boolean result = true;
        if (!uniformColorBeans.get(position).isChooseable()){
            result = false;
        }else {
            for (int i=0;i<uniformColorBeans.size();i++){
                if (uniformColorBeans.get(i).isChoose()&&uniformColorBeans.get(i).isHomeTeam()==isHomeTeam){
                    uniformColorBeans.get(i).setChoose(false);
                }
            }
            uniformColorBeans.get(position).setChoose(true);
            uniformColorBeans.get(position).setHomeTeam(isHomeTeam);
        }
        // Runs on both paths, so the adapter redraws even when the choice is rejected.
        uniformAdapter.setData(uniformColorBeans);
        uniformAdapter.notifyDataSetChanged();
        return result;
    }

    /**
     * Clearing first keeps repeated calls at exactly eleven entries, each starting selectable.
     */
    public void initUniformColors() {
        uniformColors.clear();
        for (int i = 0; i < 11; i++) {
            UniformColorBean uniformColor = new UniformColorBean();
            uniformColor.setChooseable(true);
            uniformColors.add(uniformColor);
        }
        // The list index sets display order, and the code string is what applyUniformSelection
        // compares against. They are not in the same order: for example, index 4 gets code "2".
        uniformColors.get(0).setDrawable(R.drawable.qy_bai);
        uniformColors.get(0).setCode("1");
        uniformColors.get(4).setDrawable(R.drawable.qy_lan);
        uniformColors.get(4).setCode("2");
        uniformColors.get(3).setDrawable(R.drawable.qy_hong);
        uniformColors.get(3).setCode("3");
        uniformColors.get(7).setDrawable(R.drawable.qy_huang);
        uniformColors.get(7).setCode("4");
        uniformColors.get(5).setDrawable(R.drawable.qy_lv);
        uniformColors.get(5).setCode("5");
        uniformColors.get(6).setDrawable(R.drawable.qy_zi);
        uniformColors.get(6).setCode("6");
        uniformColors.get(1).setDrawable(R.drawable.qy_cheng);
        uniformColors.get(1).setCode("7");
        uniformColors.get(2).setDrawable(R.drawable.qy_hei);
        uniformColors.get(2).setCode("8");
        uniformColors.get(8).setDrawable(R.drawable.qy_fen);
        uniformColors.get(8).setCode("25");
        uniformColors.get(9).setDrawable(R.drawable.qy_qianlan);
        uniformColors.get(9).setCode("26");
        uniformColors.get(10).setDrawable(R.drawable.qy_yinguang);
        uniformColors.get(10).setCode("27");
        if (uniformAdapter == null){
            uniformAdapter = new UniformColorAdapter();
        }
        // The adapter gets the data before it is handed to the view, and it is redrawn afterwards.
        uniformAdapter.setData(uniformColors);
        mRootView.setUniformAdapter(uniformAdapter, uniformColors);
        uniformAdapter.notifyDataSetChanged();
    }

    /**
     * On success, the view is asked to refresh its tags.
     */
    public void updateLiveTag(String code, Map<String, String> headers) {
        mModel.updateLiveTag(code, headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {

                    @Override
                    protected void onSuccess(JsonObject model) {
                        mRootView.refreshTags();
                    }
                });
    }

    /**
     * Unlike the other tag calls, this one takes a map with Object values. On success, the view
     * refreshes its tags.
     */
    public void addLiveTag(String url, Map<String, Object> headers) {
        mModel.addGameLiveTag(url, headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {

                    @Override
                    protected void onSuccess(JsonObject model) {
                        mRootView.refreshTags();
                    }
                });
    }

    /**
     * On success, the view is asked to refresh its tags.
     */
    public void deleteLiveTag(String code, Map<String, String> headers){
        mModel.deleteLiveTag(code, headers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {

                    @Override
                    protected void onSuccess(JsonObject model) {
                        mRootView.refreshTags();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The parent's teardown runs first, then the injected references are dropped.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
