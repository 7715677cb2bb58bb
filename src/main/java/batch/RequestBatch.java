package batch;

import com.melnofen.android.api.bean.MelnofenResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs several requests at once and hands each answer on, tagged with the position its request was
 * added at. Requests run on the io scheduler; answers arrive on the main thread.
 */
public class RequestBatch {

    public static class Result {
        public int index;
        public MelnofenResponse response;

        Result(int index, MelnofenResponse response) {
            this.index = index;
            this.response = response;
        }
    }

    private final List<Observable<MelnofenResponse>> requests = new ArrayList<>();

    public RequestBatch add(Observable<MelnofenResponse> request) {
        requests.add(request);
        return this;
    }

    /** delayError: one failed request does not stop the answers of the others. */
    public Observable<Result> start(Boolean delayError) {
        List<Observable<Result>> tagged = new ArrayList<>();
        for (int i = 0; i < requests.size(); i++) {
            final int index = i;
            tagged.add(requests.get(i).subscribeOn(Schedulers.io()).map(response -> new Result(index, response)));
        }
        Observable<Result> merged = Boolean.TRUE.equals(delayError) ? Observable.mergeDelayError(tagged) : Observable.merge(tagged);
        return merged.observeOn(AndroidSchedulers.mainThread());
    }
}
