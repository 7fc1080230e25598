/*
 * Adapts SearchModule.provideView to Dagger's Factory interface, returning the view stored in the
 * module.
 */
package tr.gov.dalrolix.itsmobil.di.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tr.gov.dalrolix.itsmobil.ui.search.SearchContract;

public final class SearchModule_ProvideViewFactory implements Factory<SearchContract.View> {
  private final SearchModule module;

  public SearchModule_ProvideViewFactory(SearchModule module) {
    this.module = module;
  }

  @Override
  public SearchContract.View get() {
    return provideView(module);
  }

  public static SearchModule_ProvideViewFactory create(SearchModule module) {
    return new SearchModule_ProvideViewFactory(module);
  }

  public static SearchContract.View provideView(SearchModule instance) {
    // Throws a NullPointerException if the module was constructed with a null view.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
