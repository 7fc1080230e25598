/*
 * Creates DetailPresenter instances for Dagger. get() calls the constructor with a view, a
 * DetailUsecase and a Drug from three providers, then sets the inherited view field through
 * BasePresenter_MembersInjector from a fourth provider. Because the two view providers are
 * separate, each get() calls both, and the constructor argument and the field value come from
 * different provider calls. create() is the static entry point, and newInstance() builds a
 * presenter without the field injection.
 */
package tr.gov.dalrolix.itsmobil.ui.detail;

import dagger.internal.Factory;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.domain.detail.DetailUsecase;
import tr.gov.dalrolix.itsmobil.ui.common.base.BasePresenter_MembersInjector;

public final class DetailPresenter_Factory implements Factory<DetailPresenter> {
  private final Provider<DetailContract.View> viewProvider;

  private final Provider<DetailUsecase> mDetailUsecaseProvider;

  private final Provider<Drug> drugProvider;

  /**
   * Supplies the value for the base class's view field, set after construction; kept apart from
   * viewProvider even though both have the same type.
   */
  private final Provider<DetailContract.View> mViewProvider;

  public DetailPresenter_Factory(
      Provider<DetailContract.View> viewProvider,
      Provider<DetailUsecase> mDetailUsecaseProvider,
      Provider<Drug> drugProvider,
      Provider<DetailContract.View> mViewProvider) {
    this.viewProvider = viewProvider;
    this.mDetailUsecaseProvider = mDetailUsecaseProvider;
    this.drugProvider = drugProvider;
    this.mViewProvider = mViewProvider;
  }

  @Override
  public DetailPresenter get() {
    // Each get() builds a new presenter; nothing is cached in this factory.
    DetailPresenter instance =
        newInstance(viewProvider.get(), mDetailUsecaseProvider.get(), drugProvider.get());
    // Runs after the constructor, so whatever the base constructor left in that field is replaced
    // by this provider's value.
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    return instance;
  }

  public static DetailPresenter_Factory create(
      Provider<DetailContract.View> viewProvider,
      Provider<DetailUsecase> mDetailUsecaseProvider,
      Provider<Drug> drugProvider,
      Provider<DetailContract.View> mViewProvider) {
    return new DetailPresenter_Factory(
        viewProvider, mDetailUsecaseProvider, drugProvider, mViewProvider);
  }

  /**
   * Skips member injection; a caller using it alone gets only what the constructor sets.
   */
  public static DetailPresenter newInstance(
      DetailContract.View view, DetailUsecase detailUsecase, Drug drug) {
    return new DetailPresenter(view, detailUsecase, drug);
  }
}
