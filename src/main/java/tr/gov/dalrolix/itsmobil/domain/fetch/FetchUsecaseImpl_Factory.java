/*
 * Builds FetchUsecaseImpl for Dagger. Each get() takes a repository from the provider and returns
 * a new instance, so two get() results never share parse fields.
 */
package tr.gov.dalrolix.itsmobil.domain.fetch;

import dagger.internal.Factory;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;

public final class FetchUsecaseImpl_Factory implements Factory<FetchUsecaseImpl> {
    private final Provider<ITSRepository> repositoryProvider;

    public FetchUsecaseImpl_Factory(Provider<ITSRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public FetchUsecaseImpl get() {
        return newInstance(repositoryProvider.get());
    }

    public static FetchUsecaseImpl_Factory create(Provider<ITSRepository> repositoryProvider) {
        return new FetchUsecaseImpl_Factory(repositoryProvider);
    }

    public static FetchUsecaseImpl newInstance(ITSRepository repository) {
        return new FetchUsecaseImpl(repository);
    }
}
