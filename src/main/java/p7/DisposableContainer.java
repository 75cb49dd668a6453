package p7;

import io.reactivex.disposables.Disposable;

public interface DisposableContainer {
    /**
     * Each method takes one Disposable and reports its outcome as a boolean.
     */
    boolean add(Disposable disposable);

    boolean delete(Disposable disposable);

    boolean remove(Disposable disposable);
}
