/*
 * Activity-scoped graph for the pharmacy screen: AppComponent supplies the repository,
 * PharmacyModule the presenter, and inject is the sole entry point.
 */
package tr.gov.dalrolix.itsmobil.di.pharmacy;

import dagger.Component;

import tr.gov.dalrolix.itsmobil.di.PerActivity;
import tr.gov.dalrolix.itsmobil.di.app.AppComponent;
import tr.gov.dalrolix.itsmobil.ui.pharmacy.PharmacyActivity;

/** This is a Dagger component. */
@PerActivity
@Component(dependencies = {AppComponent.class}, modules = {PharmacyModule.class})
public interface PharmacyComponent {
  void inject(PharmacyActivity pharmacyActivity);
}
