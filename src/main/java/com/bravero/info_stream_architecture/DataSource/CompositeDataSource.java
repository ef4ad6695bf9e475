/*
 * Merges an optional local and an optional remote InfoStreamSource into one source, and can store
 * remote results through a DataPersist. fetch uses forceUpdate and the hasFetchedLocal flag to
 * decide which sources run. Local pages pass through fetchRemoteIfEmpty. Remote pages pass through
 * fetchTransformer, which reaches attachPersistence via ApplyLoadTransform. The helper classes in
 * this package each hold this instance and call back into its package-private methods, such as
 * hasPersist and persistPair. A local error is replaced by an empty page rather than ending the
 * stream.
 */
package com.bravero.info_stream_architecture.DataSource;

import android.support.v4.util.Pair;

import java.util.ArrayList;

public class CompositeDataSource implements InfoStreamSource {
    /**
     * Fields
     */
    private InfoStreamSource localSource;
    private InfoStreamSource remoteSource;
    private DataPersist persist;

    /**
     * Set the first time the local source is queried and never reset. After that, only non-forced
     * fetches query the local source.
     */
    private boolean hasFetchedLocal = false;

    /**
     * Construction
     */
    private CompositeDataSource() {

    }

    public static CompositeDataSource create(InfoStreamSource localDataSource, InfoStreamSource remoteDataSource, DataPersist dataPersist) {
        CompositeDataSource instance = new CompositeDataSource();
        instance.init(localDataSource, remoteDataSource, dataPersist);
        return instance;
    }

    /**
     * Can be called again to swap sources. hasFetchedLocal keeps its value, so a newly set local
     * source is still skipped on forced fetches.
     */
    public void init(InfoStreamSource localDataSource, InfoStreamSource remoteDataSource, DataPersist dataPersist) {
        this.localSource = localDataSource;
        this.remoteSource = remoteDataSource;
        this.persist = dataPersist;
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetch(boolean forceUpdate) {
        boolean needLocalData = false;
        boolean needRemoteData = false;
        // The local source runs on every non-forced fetch, but on a forced fetch only if it has
        // not run before. Example: the first fetch(true) reads local and remote, and a second
        // fetch(true) reads remote only.
        if (localSource != null && (!hasFetchedLocal || !forceUpdate)) {
            needLocalData = true;
            hasFetchedLocal = true;
        }
        if (remoteSource != null && forceUpdate) {
            needRemoteData = true;
        }

        // Local-only path: an error becomes one empty page via EmptyObservableOnError, and each
        // page is then flat-mapped through fetchRemoteIfEmpty.
        if (needLocalData && !needRemoteData) {
            return localSource.fetch(forceUpdate).subscribeOn(rx.schedulers.Schedulers.io()).onErrorResumeNext(EmptyObservableOnError.getInstance()).flatMap(ApplyPairFilter.create(this, forceUpdate));
        }
        if (needRemoteData && !needLocalData) {
            return remoteSource.fetch(forceUpdate).subscribeOn(rx.schedulers.Schedulers.io()).compose(fetchTransformer(false));
        }
        // concat subscribes to the remote fetch only after the local one completes, so local pages
        // are emitted first. onErrorReturn turns a local failure into a single empty pair followed
        // by completion.
        if (needLocalData && needRemoteData) {
            return rx.Observable.concat(localSource.fetch(forceUpdate).subscribeOn(rx.schedulers.Schedulers.io()).onErrorReturn(EmptyPairOnError.getInstance()), remoteSource.fetch(forceUpdate).subscribeOn(rx.schedulers.Schedulers.io()).compose(fetchTransformer(false)));
        }
        // Reached when neither source applies, for example with no local source and forceUpdate
        // false, or on a repeated forced fetch with no remote source. It emits one empty page
        // keyed by 1.
        return rx.Observable.just(new Pair<Integer, InfoStreamDataList>(1, new InfoStreamDataList(new ArrayList<>())));
    }

    /**
     * The throwable is ignored. The page built here matches the last fallback in fetch.
     */
    static rx.Observable emptyObservableOnError(Throwable throwable) {
        return rx.Observable.just(new Pair<Integer, InfoStreamDataList>(1, new InfoStreamDataList(new ArrayList<>())));
    }

    // Falls back to the remote source when the local page is empty
    final rx.Observable fetchRemoteIfEmpty(boolean forceUpdate, Pair pair) {
        // A page counts as empty when second is null, its data list is null, or the list has no
        // items. Without a remote source the pair is passed through as is.
        if (remoteSource != null && (pair.second == null || ((InfoStreamDataList) pair.second).getData() == null || ((InfoStreamDataList) pair.second).getData().size() == 0)) {
            return remoteSource.fetch(forceUpdate).subscribeOn(rx.schedulers.Schedulers.io()).compose(fetchTransformer(false));
        }
        return rx.Observable.just(pair);
    }

    /**
     * Same empty page as emptyObservableOnError, but returned as a plain value for onErrorReturn
     * instead of as an observable.
     */
    static Pair emptyPair(Throwable throwable) {
        return new Pair<Integer, InfoStreamDataList>(1, new InfoStreamDataList(new ArrayList<>()));
    }

    @Override
    public rx.Observable<Pair<Integer, InfoStreamDataList>> fetchLatest() {
        if (remoteSource != null) {
            // Unlike the fetch paths, which pass false, this passes loadMore true to persistence.
            return remoteSource.fetchLatest().subscribeOn(rx.schedulers.Schedulers.io()).compose(fetchTransformer(true));
        }
        // Without a remote source this emits one null pair instead of completing empty, so
        // subscribers must handle a null value.
        return rx.Observable.just((Pair<Integer, InfoStreamDataList>) null);
    }

    @Override
    public long getTimestamp() {
        if (remoteSource != null) {
            return remoteSource.getTimestamp();
        } else if (localSource != null) {
            return localSource.getTimestamp();
        }
        return 0L;
    }

    @Override
    public boolean contains(Object object) {
        // Membership is checked only against the local source; with no local source every object
        // reports false.
        if (localSource != null) {
            return localSource.contains(object);
        }
        return false;
    }

    rx.Observable attachPersistence(final boolean loadMore, rx.Observable observable) {
        if (persist == null) {
            return observable;
        }
        // persist is non-null at this point, so the filter lets every pair through, and doOnNext
        // hands each pair's data to persist before it reaches downstream subscribers.
        return observable.filter(HasPersistPredicate.create(this)).doOnNext(PersistPairAction.create(this, loadMore));
    }

    private rx.Observable.Transformer<Pair<Integer, InfoStreamDataList>, Pair<Integer, InfoStreamDataList>> fetchTransformer(final boolean loadMore) {
        return ApplyLoadTransform.create(this, loadMore);
    }

    Boolean hasPersist(Pair it) {
        return persist != null;
    }

    void persistPair(boolean loadMore, Pair it) {
        // Precondition: second is a non-null InfoStreamDataList. Only its data list is stored; the
        // Integer key is dropped.
        persist.persist(((InfoStreamDataList) it.second).getData(), loadMore);
    }
}
