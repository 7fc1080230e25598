/*
 * Adapts SplashModule.provideView() to Dagger's Factory interface. Both get() and the static
 * provideView() call the module, and checkNotNull throws NullPointerException with the fixed
 * message if the module returns null.
 */
package tr.gov.dalrolix.itsmobil.di.splash;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tr.gov.dalrolix.itsmobil.ui.splash.SplashContract;

public final class SplashModule_ProvideViewFactory implements Factory<SplashContract.View> {
    private final SplashModule module;

    public SplashModule_ProvideViewFactory(SplashModule module) {
        this.module = module;
    }

    @Override
    public SplashContract.View get() {
        return provideView(module);
    }

    public static SplashModule_ProvideViewFactory create(SplashModule module) {
        return new SplashModule_ProvideViewFactory(module);
    }

    public static SplashContract.View provideView(SplashModule instance) {
        return Preconditions.checkNotNull(
                instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
