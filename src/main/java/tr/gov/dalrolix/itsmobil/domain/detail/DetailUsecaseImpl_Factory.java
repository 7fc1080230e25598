/*
 * Builds DetailUsecaseImpl for Dagger. create() keeps the repository provider, and each get()
 * takes a repository from it and returns a new use case. newInstance() builds one directly from a
 * given repository.
 */
package tr.gov.dalrolix.itsmobil.domain.detail;

import dagger.internal.Factory;

import javax.inject.Provider;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;

public final class DetailUsecaseImpl_Factory implements Factory<DetailUsecaseImpl> {
    private final Provider<ITSRepository> repositoryProvider;

    public DetailUsecaseImpl_Factory(Provider<ITSRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public DetailUsecaseImpl get() {
        return newInstance(repositoryProvider.get());
    }

    public static DetailUsecaseImpl_Factory create(Provider<ITSRepository> repositoryProvider) {
        return new DetailUsecaseImpl_Factory(repositoryProvider);
    }

    public static DetailUsecaseImpl newInstance(ITSRepository repository) {
        return new DetailUsecaseImpl(repository);
    }
}
