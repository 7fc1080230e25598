/*
 * Declares a per-activity component that takes the repository from AppComponent and uses
 * ReportModule to give a ReportActivity its presenter.
 */
package tr.gov.dalrolix.itsmobil.di.report;

import dagger.Component;

import tr.gov.dalrolix.itsmobil.di.PerActivity;
import tr.gov.dalrolix.itsmobil.di.app.AppComponent;
import tr.gov.dalrolix.itsmobil.ui.report.ReportActivity;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {ReportModule.class})
public interface ReportComponent {
    void inject(ReportActivity activity);
}
