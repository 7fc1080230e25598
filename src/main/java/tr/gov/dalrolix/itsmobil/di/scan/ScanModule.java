/*
 * Supplies the scan screen's view, stored at construction, and a ScanUsecaseImpl built around the
 * repository from the component graph.
 */
package tr.gov.dalrolix.itsmobil.di.scan;

import dagger.Module;
import dagger.Provides;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.di.PerActivity;
import tr.gov.dalrolix.itsmobil.domain.scan.ScanUsecase;
import tr.gov.dalrolix.itsmobil.domain.scan.ScanUsecaseImpl;
import tr.gov.dalrolix.itsmobil.ui.scan.ScanContract;

@Module
public class ScanModule {
    private ScanContract.View mView;

    public ScanModule(ScanContract.View mView){
        this.mView = mView;
    }

    @Provides
    @PerActivity
    ScanContract.View provideView(){return mView;}

    @Provides
    @PerActivity
    ScanUsecase provideScanUsecase(ITSRepository itsRepository){
        return new ScanUsecaseImpl(itsRepository);
    }

}
