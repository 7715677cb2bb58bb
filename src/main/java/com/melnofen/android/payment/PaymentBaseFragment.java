package com.melnofen.android.payment;

import androidx.fragment.app.Fragment;

import com.melnofen.android.payment.model.PaymentMessage;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Base of the payment dialog's pages: each page tells PaymentDialogFragment what to do next through
 * its message stream.
 */
public class PaymentBaseFragment extends Fragment {
    public PublishSubject<PaymentMessage> messageSubject;

    public Observable<PaymentMessage> getMessageStream() {
        if (messageSubject == null) {
            messageSubject = PublishSubject.create();
        }
        return messageSubject;
    }

    public void sendMessageWhat(int what) {
        PaymentMessage msg = new PaymentMessage();
        msg.msgWhat = what;
        getMessageStream();
        messageSubject.onNext(msg);
    }
}
