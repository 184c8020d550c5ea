package com.si.junagadhtourism.classes;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Hands the results that a service sends on to the receiver set on it
 */
public class ResultReceiverClass extends ResultReceiver {

    private Receiver mReceiver;

    /**
     * The handler decides which thread onReceiveResult runs on.
     */
    public ResultReceiverClass(Handler handler) {
        super(handler);
    }

    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }

    public void setReceiver(Receiver receiver) {
        mReceiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Results that arrive while no receiver is set are dropped, not queued.
        if (mReceiver != null) {
            mReceiver.onReceiveResult(resultCode, resultData);
        }
    }
}
