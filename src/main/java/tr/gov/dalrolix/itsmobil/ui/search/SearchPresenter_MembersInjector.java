/*
 * Fills the view field inherited from BasePresenter on a SearchPresenter that already exists,
 * taking the view from its provider on each injectMembers call. The use case is not set here
 * because the constructor receives it.
 */
package tr.gov.dalrolix.itsmobil.ui.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter_MembersInjector;

public final class SearchPresenter_MembersInjector implements MembersInjector<SearchPresenter> {
  private final Provider<SearchContract.View> mViewProvider;

  public SearchPresenter_MembersInjector(Provider<SearchContract.View> mViewProvider) {
    this.mViewProvider = mViewProvider;
  }

  public static MembersInjector<SearchPresenter> create(Provider<SearchContract.View> mViewProvider) {
    return new SearchPresenter_MembersInjector(mViewProvider);
  }

  @Override
  public void injectMembers(SearchPresenter instance) {
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider.get());
  }
}
