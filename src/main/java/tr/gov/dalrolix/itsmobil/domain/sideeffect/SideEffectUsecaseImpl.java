/*
 * Sends side-effect reports through the repository and maps its string reply to a success flag.
 * The user-valid flag is read from and written to the same repository, so it is shared with the
 * drug-report use case when both hold one repository.
 */
package tr.gov.dalrolix.itsmobil.domain.sideeffect;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;

public class SideEffectUsecaseImpl implements SideEffectUsecase {
    private ITSRepository mRepository;

    public SideEffectUsecaseImpl(ITSRepository repository) {
        this.mRepository = repository;
    }

    @Override
    public Single<Boolean> reportSideEffect(String gtin,
                                            String serialNo,
                                            String patientName,
                                            String patientGender,
                                            String patientAge,
                                            String reporterName,
                                            String phone,
                                            String sideEffect) {
        // The arguments go to the repository in the order they arrive. All eight are strings
        // passed by position, so the compiler would not catch two of them being swapped.
        return mRepository.reportSideEffect
                (gtin,
                        serialNo,
                        patientName,
                        patientGender,
                        patientAge,
                        reporterName,
                        phone,
                        sideEffect)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String data) throws Exception {
                        // Success means only an exact "00000" reply, the same rule as the drug
                        // report, and anything else maps to false.
                        return data.equals("00000");
                    }
                });
    }

    @Override
    public boolean isUserValid() {
        return mRepository.isUserValid();
    }

    @Override
    public void setUserValid() {
        // Only ever sets the flag to true, and it cannot be cleared from here.
        mRepository.setUserValid(true);
    }
}
