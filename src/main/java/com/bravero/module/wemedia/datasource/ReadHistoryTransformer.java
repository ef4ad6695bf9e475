package com.bravero.module.wemedia.datasource;

import common.utils.model.RefactorNewsItemModel;

import java.util.Collections;
import java.util.List;

/**
 * A new instance is created for each fetch. Its subject is made once in the constructor and is
 * never replaced.
 */
class ReadHistoryTransformer implements e.c_2.c_3 {
    final ReadHistoryDataSource owner;
    e.i.e_2<RefactorNewsItemModel, RefactorNewsItemModel> subject;
    ReadHistoryTransformer(ReadHistoryDataSource owner) {
        this.owner = owner;
        this.subject = new e.i.d_2<>(e.i.b_2.o());
    }

    @Override
    public Object call(Object upstream) {
        e.c_2 fromUp = (e.c_2) upstream;
        return bind(fromUp);
    }

    // Pushes every item of the upstream lists into the subject and emits them as one list sorted by read time
    public e.c_2<List<RefactorNewsItemModel>> bind(e.c_2<List<RefactorNewsItemModel>> listObservable) {
        listObservable
                .e(ReadHistoryObservableMapper.getInstance())
                .a(
                        ModelConsumer.create(this)
                        , ErrorPrinter.getInstance()
                        , ActionRunner.create(this)
                );
        return subject.n()
                .g(ListTransformer.getInstance())
                ;
    }

    final void complete() {
        subject.x_();
    }

    void onNext(RefactorNewsItemModel it) {
        subject.a(it);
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
