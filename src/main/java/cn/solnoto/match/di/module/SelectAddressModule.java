/*
 * Lets Dagger give the venue-picker presenter its view and model: the view is the instance passed
 * to the constructor, and the model is the concrete class bound to its contract.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.SelectAddressContract;
import cn.solnoto.match.mvp.model.SelectAddressModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the presenter of the venue picker its view and model.
 */
@Module
public class SelectAddressModule {
    private final SelectAddressContract.SelectAddressView view;

    public SelectAddressModule(SelectAddressContract.SelectAddressView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public SelectAddressContract.SelectAddressView provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public SelectAddressContract.Model provideModel(SelectAddressModel model) {
        return model;
    }
}
