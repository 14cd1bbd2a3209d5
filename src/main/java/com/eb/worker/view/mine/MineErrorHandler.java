package com.eb.worker.view.mine;

import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;

/**
 * Forwards request errors of MineActivity's getData to the activity.
 */
public final class MineErrorHandler implements OnError {
  /**
   * Calls MineActivity's static showGetDataError with the held activity and the error.
   */
  private final MineActivity activity;

  public MineErrorHandler(MineActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onError(ErrorInfo error) {
    try {
      MineActivity.showGetDataError(activity, error);
    } catch (Throwable throwable) {
      // Whatever that call throws, checked or not, propagates unchanged.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without having to declare it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    // The cast is unchecked at runtime, so it never fails. The RuntimeException return type is
    // never produced; it only lets the caller write "throw".
    throw (T) throwable;
  }
}
