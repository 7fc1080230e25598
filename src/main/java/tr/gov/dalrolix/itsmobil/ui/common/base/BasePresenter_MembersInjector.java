/*
 * Assigns BasePresenter.mView from a Provider and fetches a value on each injectMembers call.
 * Being in the same package lets it write the package-private field. The static injectMView does
 * only the assignment, for callers that already hold a view.
 */
package tr.gov.dalrolix.itsmobil.ui.common.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePresenter_MembersInjector<V extends IView>
    implements MembersInjector<BasePresenter<V>> {
  private final Provider<V> mViewProvider;

  public BasePresenter_MembersInjector(Provider<V> mViewProvider) {
    this.mViewProvider = mViewProvider;
  }

  public static <V extends IView> MembersInjector<BasePresenter<V>> create(
      Provider<V> mViewProvider) {
    return new BasePresenter_MembersInjector<V>(mViewProvider);
  }

  @Override
  public void injectMembers(BasePresenter<V> instance) {
    injectMView(instance, mViewProvider.get());
  }

  public static <V extends IView> void injectMView(BasePresenter<V> instance, V mView) {
    instance.mView = mView;
  }
}
