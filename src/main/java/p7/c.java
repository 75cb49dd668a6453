package p7;

public interface c {
    /**
     * Each method takes one l7.c and reports its outcome as a boolean.
     */
    boolean a(l7.c disposable);

    boolean b(l7.c disposable);

    boolean c(l7.c disposable);
}
