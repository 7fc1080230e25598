/*
 * Dagger factory that gets the view from an AboutModule. get and the static provideView both call
 * the module's provideView and reject a null result with the stated message, so a module built
 * with a null view fails here.
 */
package tr.gov.dalrolix.itsmobil.di.about;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tr.gov.dalrolix.itsmobil.ui.about.AboutContract;

public final class AboutModule_ProvideViewFactory implements Factory<AboutContract.View> {
  private final AboutModule module;

  public AboutModule_ProvideViewFactory(AboutModule module) {
    this.module = module;
  }

  @Override
  public AboutContract.View get() {
    return provideView(module);
  }

  public static AboutModule_ProvideViewFactory create(AboutModule module) {
    return new AboutModule_ProvideViewFactory(module);
  }

  public static AboutContract.View provideView(AboutModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
