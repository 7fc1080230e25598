/*
 * Exposes the singleton repository and Context built from AppModule and NetworkModule to dependent
 * components such as DetailComponent.
 */
package tr.gov.dalrolix.itsmobil.di.app;

import android.content.Context;

import dagger.Component;

import javax.inject.Singleton;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;

@Singleton
@Component(modules = {AppModule.class, NetworkModule.class})
public interface AppComponent {

    ITSRepository itsRepository();

    Context context();

}
