/*
 * Static helpers for rethrowing throwables. propagate always throws, through RxJava's
 * ExceptionHelper. throwIfFatal rethrows VirtualMachineError, ThreadDeath and LinkageError and
 * returns normally for anything else.
 */
package app.rx;

import io.reactivex.internal.util.ExceptionHelper;

import io.reactivex.annotations.NonNull;

public final class RxExceptions {

  public RxExceptions() {
    // No instances!
    throw new IllegalStateException("No instances!");
  }

  @NonNull
  public static RuntimeException propagate(@NonNull Throwable throwable) {
    // The RuntimeException return type lets callers write "throw propagate(t)", but the method
    // itself never returns.
    throw ExceptionHelper.wrapOrThrow(throwable);
  }

  public static void throwIfFatal(@NonNull Throwable t) {
    if (t instanceof VirtualMachineError) {
      throw (VirtualMachineError) t;
    }
    if (t instanceof ThreadDeath) {
      throw (ThreadDeath) t;
    }
    if (t instanceof LinkageError) {
      throw (LinkageError) t;
    }
  }
}
