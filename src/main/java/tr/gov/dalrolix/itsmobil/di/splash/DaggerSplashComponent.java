/*
 * Builds the splash screen's dependency graph. The Builder collects a SplashModule and an
 * AppComponent, and build() refuses to continue unless both were set. initialize() wraps the
 * module's view factory in DoubleCheck, so one view is shared for the component's life. inject()
 * then builds a new SplashPresenter, sets that shared view on it, and hands the presenter to the
 * activity.
 */
package tr.gov.dalrolix.itsmobil.di.splash;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.di.app.AppComponent;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseActivity_MembersInjector;
import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter_MembersInjector;
import tr.gov.dalrolix.itsmobil.ui.splash.SplashActivity;
import tr.gov.dalrolix.itsmobil.ui.splash.SplashContract;
import tr.gov.dalrolix.itsmobil.ui.splash.SplashPresenter;
import tr.gov.dalrolix.itsmobil.ui.splash.SplashPresenter_Factory;

public final class DaggerSplashComponent implements SplashComponent {
    private Provider<SplashContract.View> provideViewProvider;

    private DaggerSplashComponent(
            SplashModule splashModuleParam, AppComponent appComponentParam) {
        this.initialize(splashModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Nothing caches the presenter, so each inject call gives the activity a new presenter, while
     * every such presenter gets the same view.
     */
    private SplashPresenter getSplashPresenter() {
        return injectSplashPresenter(
                SplashPresenter_Factory.newInstance());
    }

    private void initialize(
            final SplashModule splashModuleParam, final AppComponent appComponentParam) {

        // DoubleCheck keeps the first value the factory returns and hands it back on every later
        // get().
        this.provideViewProvider =
                DoubleCheck.provider(SplashModule_ProvideViewFactory.create(splashModuleParam));
    }

    @Override
    public void inject(SplashActivity activity) {
        injectSplashActivity(activity);
    }

    private SplashPresenter injectSplashPresenter(SplashPresenter instance) {
        BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
        return instance;
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
        // The presenter already has its view set when the activity receives it.
        BaseActivity_MembersInjector.injectMPresenter(instance, getSplashPresenter());

        return instance;
    }

    public static final class Builder {
        private SplashModule splashModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder splashModule(SplashModule splashModule) {
            // Null is rejected here, so build() only has to check whether each setter was called.
            this.splashModule = Preconditions.checkNotNull(splashModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException naming the missing class if either
         * setter was skipped.
         */
        public SplashComponent build() {
            Preconditions.checkBuilderRequirement(splashModule, SplashModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerSplashComponent(splashModule, appComponent);
        }
    }
}
