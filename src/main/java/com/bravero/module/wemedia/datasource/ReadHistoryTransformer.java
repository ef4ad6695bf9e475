package com.bravero.module.wemedia.datasource;

import common.utils.model.RefactorNewsItemModel;

import java.util.Collections;
import java.util.List;

/**
 * A new instance is created for each fetch. Its subject is made once in the constructor and is
 * never replaced; it replays, because the upstream runs as soon as bind is called, which may be
 * before the list is subscribed.
 */
class ReadHistoryTransformer implements rx.Observable.Transformer {
    final ReadHistoryDataSource owner;
    rx.subjects.Subject<RefactorNewsItemModel, RefactorNewsItemModel> subject;
    ReadHistoryTransformer(ReadHistoryDataSource owner) {
        this.owner = owner;
        this.subject = new rx.subjects.SerializedSubject<>(rx.subjects.ReplaySubject.create());
    }

    @Override
    public Object call(Object upstream) {
        rx.Observable fromUp = (rx.Observable) upstream;
        return bind(fromUp);
    }

    // Pushes every item of the upstream lists into the subject and emits them as one list sorted by read time
    public rx.Observable<List<RefactorNewsItemModel>> bind(rx.Observable<List<RefactorNewsItemModel>> listObservable) {
        listObservable
                .flatMap(ReadHistoryObservableMapper.getInstance())
                .subscribe(
                        ModelConsumer.create(this)
                        , new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                ErrorPrinter.getInstance().call(e);
                                subject.onError(e);
                            }
                        }
                        , ActionRunner.create(this)
                );
        return subject.toList()
                .map(ListTransformer.getInstance())
                ;
    }

    final void complete() {
        subject.onCompleted();
    }

    void onNext(RefactorNewsItemModel it) {
        subject.onNext(it);

    }

    /**
     * Sorts newest first because the arguments are reversed, so readTime 200 comes before 100.
     * Long.compare avoids the overflow that subtraction could cause.
     */
    static int compareByReadTime(RefactorNewsItemModel o1, RefactorNewsItemModel o2) {
        return Long.compare(o2.getReadTime(), o1.getReadTime());
    }

    /**
     * Sorts the given list in place and returns the same instance.
     */
    static List sortByReadTime(List it) {
        Collections.sort(it, ModelComparator.getInstance());
        return it;
    }
}
