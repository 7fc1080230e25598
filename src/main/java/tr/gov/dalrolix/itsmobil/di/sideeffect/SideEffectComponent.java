/*
 * Declares the per-activity side-effect component: it takes ITSRepository from AppComponent and
 * the presenter binding from SideEffectModule, and injects a SideEffectActivity.
 */
package tr.gov.dalrolix.itsmobil.di.sideeffect;

import dagger.Component;

import tr.gov.dalrolix.itsmobil.di.PerActivity;
import tr.gov.dalrolix.itsmobil.di.app.AppComponent;
import tr.gov.dalrolix.itsmobil.ui.sideeffect.SideEffectActivity;

@PerActivity
@Component(
        dependencies = {
                AppComponent.class
        },
        modules = {
                SideEffectModule.class
        })
public interface SideEffectComponent {

    void inject(SideEffectActivity activity);
}
