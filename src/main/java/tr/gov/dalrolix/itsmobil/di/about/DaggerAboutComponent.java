/*
 * Builds the object graph for the About screen. The Builder collects an AboutModule and an
 * AppComponent, and the constructor wraps the module's view in a caching provider. inject then
 * hands the activity a presenter that already holds that view. Both builder inputs must be set
 * before build.
 */
package tr.gov.dalrolix.itsmobil.di.about;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.di.app.AppComponent;
import tr.gov.dalrolix.itsmobil.ui.about.AboutActivity;
import tr.gov.dalrolix.itsmobil.ui.about.AboutContract;
import tr.gov.dalrolix.itsmobil.ui.about.AboutPresenter;
import tr.gov.dalrolix.itsmobil.ui.about.AboutPresenter_Factory;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseActivity_MembersInjector;
import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter_MembersInjector;

@SuppressWarnings("unchecked")
public final class DaggerAboutComponent implements AboutComponent {
  private Provider<AboutContract.View> provideViewProvider;

  private DaggerAboutComponent(AboutModule aboutModuleParam, AppComponent appComponentParam) {

    initialize(aboutModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call asks AboutPresenter_Factory.newInstance for a presenter and sets its view before
   * returning it.
   */
  private AboutPresenter getAboutPresenter() {
    return injectAboutPresenter(AboutPresenter_Factory.newInstance());
  }

  private void initialize(final AboutModule aboutModuleParam, final AppComponent appComponentParam) {
    // DoubleCheck makes the provider call the module once and return that same view afterwards,
    // matching the @PerActivity scope.
    this.provideViewProvider = DoubleCheck.provider(AboutModule_ProvideViewFactory.create(aboutModuleParam));
  }

  @Override
  public void inject(AboutActivity aboutActivity) {
    injectAboutActivity(aboutActivity);
  }

  private AboutPresenter injectAboutPresenter(AboutPresenter instance) {
    BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
    return instance;
  }

  /**
   * getAboutPresenter fully prepares the presenter before BaseActivity_MembersInjector assigns it
   * to the activity.
   */
  private AboutActivity injectAboutActivity(AboutActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getAboutPresenter());
    return instance;
  }

  public static final class Builder {
    private AboutModule aboutModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming the missing piece if either setter was skipped; the
     * setters already reject null arguments.
     */
    public AboutComponent build() {
      if (aboutModule == null) {
        throw new IllegalStateException(AboutModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAboutComponent(aboutModule, appComponent);
    }

    public Builder aboutModule(AboutModule aboutModule) {
      this.aboutModule = Preconditions.checkNotNull(aboutModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
