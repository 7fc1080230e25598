/*
 * Carries the inputs of one pharmacy screen and builds its presenter from them, together with a
 * use case over the repository and a location provider tied to the same activity.
 */
package tr.gov.dalrolix.itsmobil.di.pharmacy;

import android.app.Activity;

import dagger.Provides;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.di.PerActivity;
import tr.gov.dalrolix.itsmobil.domain.pharmacy.PharmacyUsecaseImpl;
import tr.gov.dalrolix.itsmobil.ui.pharmacy.PharmacyActivity;
import tr.gov.dalrolix.itsmobil.ui.pharmacy.PharmacyContract;
import tr.gov.dalrolix.itsmobil.ui.pharmacy.PharmacyPresenter;
import tr.gov.dalrolix.itsmobil.util.LocationProvider;

@dagger.Module
public class PharmacyModule {

    private Drug mDrug;
    private PharmacyContract.View mView;
    private Activity mActivity;
    private int pharmacyType;

    /**
     * The one activity is kept twice, as the view contract for the presenter and as a plain
     * Activity for LocationProvider, so both refer to the same screen.
     */
    public PharmacyModule(PharmacyActivity pharmacyActivity, Drug drug, int pharmacyType) {
        this.mDrug = drug;
        this.mView = pharmacyActivity;
        this.mActivity = pharmacyActivity;
        this.pharmacyType = pharmacyType;
    }

  @Provides
  @PerActivity
  PharmacyPresenter providePharmacyPresenter(ITSRepository repo) {
    PharmacyUsecaseImpl interactor = new PharmacyUsecaseImpl(repo);
    LocationProvider locationProvider = new LocationProvider(mActivity);
    return new PharmacyPresenter(mView, interactor, locationProvider, mDrug, pharmacyType);
  }
}
