package p7;

import io.reactivex.disposables.Disposable;

public interface c {
    /**
     * Each method takes one Disposable and reports its outcome as a boolean.
     */
    boolean a(Disposable disposable);

    boolean b(Disposable disposable);

    boolean c(Disposable disposable);
}
