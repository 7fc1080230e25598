package tr.gov.dalrolix.itsmobil.util.rx;

import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxTransformer {

    /**
     * Runs the work on the io scheduler and delivers the result on the main thread.
     */
    public static <T> SingleTransformer<T, T> singleIOSchedulers() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
