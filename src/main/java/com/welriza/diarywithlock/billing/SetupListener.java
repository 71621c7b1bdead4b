/*
 * Callback for the billing setup outcome, delivered on the main thread.
 */
package com.welriza.diarywithlock.billing;

import com.welriza.diarywithlock.error.ErrorInfo;

public interface SetupListener {
    void onSetup(ErrorInfo result);
}
