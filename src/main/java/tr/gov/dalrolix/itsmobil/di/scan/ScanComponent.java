/*
 * Declares a per-activity component that takes the repository from AppComponent and uses
 * ScanModule to inject a ScanActivity.
 */
package tr.gov.dalrolix.itsmobil.di.scan;

import dagger.Component;

import tr.gov.dalrolix.itsmobil.di.PerActivity;
import tr.gov.dalrolix.itsmobil.di.app.AppComponent;
import tr.gov.dalrolix.itsmobil.ui.scan.ScanActivity;

@PerActivity
@Component(dependencies = AppComponent.class,modules = {ScanModule.class})
public interface ScanComponent {
    void inject(ScanActivity scanActivity);
}
