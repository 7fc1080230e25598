/*
 * Exposes DetailModule.provideView as a Provider returning the view passed to the module's
 * constructor, so every get() yields that same stored object.
 */
package tr.gov.dalrolix.itsmobil.di.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tr.gov.dalrolix.itsmobil.ui.detail.DetailContract;

public final class DetailModule_ProvideViewFactory implements Factory<DetailContract.View> {
  private final DetailModule module;

  public DetailModule_ProvideViewFactory(DetailModule module) {
    this.module = module;
  }

  @Override
  public DetailContract.View get() {
    return provideView(module);
  }

  public static DetailModule_ProvideViewFactory create(DetailModule module) {
    return new DetailModule_ProvideViewFactory(module);
  }

  public static DetailContract.View provideView(DetailModule instance) {
    // A DetailModule created with a null view makes this throw NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
