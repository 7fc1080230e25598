/*
 * Exposes DetailModule.provideDrug as a Provider returning the drug given to the module's
 * constructor, so every get() returns the same stored object.
 */
package tr.gov.dalrolix.itsmobil.di.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;

public final class DetailModule_ProvideDrugFactory implements Factory<Drug> {
  private final DetailModule module;

  public DetailModule_ProvideDrugFactory(DetailModule module) {
    this.module = module;
  }

  @Override
  public Drug get() {
    return provideDrug(module);
  }

  public static DetailModule_ProvideDrugFactory create(DetailModule module) {
    return new DetailModule_ProvideDrugFactory(module);
  }

  public static Drug provideDrug(DetailModule instance) {
    // A module built with a null drug makes this throw NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideDrug(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
