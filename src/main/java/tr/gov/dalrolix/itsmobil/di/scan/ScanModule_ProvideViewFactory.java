/*
 * Adapts ScanModule.provideView to a Factory; get() returns whatever view the module stored, or
 * fails with NullPointerException if that view is null.
 */
package tr.gov.dalrolix.itsmobil.di.scan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tr.gov.dalrolix.itsmobil.ui.scan.ScanContract;

public final class ScanModule_ProvideViewFactory implements Factory<ScanContract.View> {
  private final ScanModule module;

  public ScanModule_ProvideViewFactory(ScanModule module) {
    this.module = module;
  }

  @Override
  public ScanContract.View get() {
    return provideView(module);
  }

  /**
   * Does not touch the module, so a null view only fails at the first get().
   */
  public static ScanModule_ProvideViewFactory create(ScanModule module) {
    return new ScanModule_ProvideViewFactory(module);
  }

  public static ScanContract.View provideView(ScanModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
