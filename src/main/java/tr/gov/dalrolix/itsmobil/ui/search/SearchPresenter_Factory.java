/*
 * Builds SearchPresenter instances for the dependency graph. get constructs a presenter from the
 * provided use case and then injects the view into the field inherited from BasePresenter. Each
 * get call creates a new presenter.
 */
package tr.gov.dalrolix.itsmobil.ui.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.domain.search.SearchUsecase;
import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter_MembersInjector;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<SearchUsecase> searchUsecaseProvider;

  private final Provider<SearchContract.View> mViewProvider;

  public SearchPresenter_Factory(
      Provider<SearchUsecase> searchUsecaseProvider,
      Provider<SearchContract.View> mViewProvider) {
    this.searchUsecaseProvider = searchUsecaseProvider;
    this.mViewProvider = mViewProvider;
  }

  @Override
  public SearchPresenter get() {
    // The constructor takes only the use case, so the view is set afterwards because it lives in a
    // BasePresenter field rather than being a constructor argument.
    SearchPresenter instance = newInstance(searchUsecaseProvider.get());
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    return instance;
  }

  public static SearchPresenter_Factory create(
      Provider<SearchUsecase> searchUsecaseProvider,
      Provider<SearchContract.View> mViewProvider) {
    return new SearchPresenter_Factory(searchUsecaseProvider, mViewProvider);
  }

  /**
   * Static constructor that lets a presenter be built without a factory instance.
   */
  public static SearchPresenter newInstance(SearchUsecase searchUsecase) {
    return new SearchPresenter(searchUsecase);
  }
}
