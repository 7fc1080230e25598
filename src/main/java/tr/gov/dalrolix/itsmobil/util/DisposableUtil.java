package tr.gov.dalrolix.itsmobil.util;

import io.reactivex.disposables.Disposable;

public class DisposableUtil {

    /**
     * Disposes the request if there is one still running.
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
