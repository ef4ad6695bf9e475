/*
 * Coordinates the slices of one download task through a replayed, serialized RxJava subject.
 * observeSlices sets up a subscription that, once the subject completes, collects every emitted
 * slice's info, stores the list and writes it to the task's meta file; it returns a stream whose
 * subscription calls restoreSlices. Restoring replays slices read from the meta file, or emits one
 * slice of unknown size whose setContentLength later calls splitIntoSlices to emit 10 MiB slices
 * and complete the subject. mergeSlices then appends the part files onto slice 0's file.
 */
package com.bravero.download.slice;

import okio.Okio;

import com.bravero.download.task.SliceInfo;
import com.bravero.download.task.DownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SliceManager {

    private final DownloadTask task;
    /**
     * The replay lets late subscribers see every slice already emitted, and the serialized wrapper
     * orders onNext calls coming from different threads.
     */
    private rx.subjects.Subject<Slice, Slice> subject;
    /**
     * Stays null until the subject completes, so mergeSlices throws before then.
     */
    private ArrayList<Slice.SliceInfo> slices;

    private SliceManager(DownloadTask task) {
        this.subject = new rx.subjects.SerializedSubject<>(rx.subjects.ReplaySubject.create());
        this.task = task;
    }

    public static SliceManager forTask(DownloadTask task) {
        return new SliceManager(task);
    }

    /**
     * Writes this.slices rather than the argument; SliceListAssigner has already stored the same
     * list in doOnNext.
     */
    void saveSlices(List slices) {
        this.saveMetaFile();
    }

    final void setSlices(List slices) {
        this.slices = new ArrayList(slices);
    }

    public rx.Observable<SliceInfo> observeSlices() {
        // toList emits only when the subject completes, so the list is stored and saved once every
        // slice is known.
        this.subject.asObservable().map(SliceInfoMapper.getInstance()).toList().doOnNext(SliceListAssigner.of(this)).subscribe(SliceSaver.of(this), StackTracePrinter.getInstance());
        // Every subscription to the returned stream calls restoreSlices again.
        return this.subject.asObservable().cast(SliceInfo.class).doOnSubscribe(SliceLoader.of(this));
    }

    final void restoreSlices() {
        List slices = this.readMetaSlices();
        if (slices != null) {
            // Subscribing the subject to this finite stream also completes it, which triggers
            // saving.
            rx.Observable.from(slices).subscribe((rx.Observer) this.subject);
        } else {
            // The subject stays open until splitIntoSlices completes it.
            this.addSlice(this.createInitialSlice());
        }

    }

    public void mergeSlices() {
        if (this.slices != null && this.slices.size() != 0) {
            // A single slice already wrote the whole task file, so only the meta file goes.
            if (this.slices.size() == 1) {
                this.task.getMetaFile().delete();
            } else {
                try {
                    // Slices are appended in list order, which is emission order, e.g. a.bin gets
                    // a.bin.part1 and then a.bin.part2.
                    okio.BufferedSink sink = Okio.buffer(Okio.appendingSink(new File(this.slices.get(0).getFilePath())));
                    try {
                        for(int i = 1; i < this.slices.size(); ++i) {
                            File file = new File(this.slices.get(i).getFilePath());
                            okio.BufferedSource source = Okio.buffer(Okio.source(file));
                            try {
                                sink.writeAll(source);
                            } finally {
                                source.close();
                            }
                            // Each part file is deleted as soon as it has been copied.
                            file.delete();
                        }

                        sink.flush();
                    } finally {
                        sink.close();
                    }
                    this.task.getMetaFile().delete();
                } catch (Throwable error) {
                    error.printStackTrace();
                    throw new RuntimeException(error.getMessage());
                }
            }

        } else {
            throw new RuntimeException("No slices found, merge slices failed!");
        }
    }

    private void addSlice(Slice slice) {
        this.subject.onNext(slice);
    }

    protected void complete() {
        this.subject.onCompleted();
    }

    private Slice createInitialSlice() {
        return new Slice(this, 0, this.task.getUrl(), this.task.getFilePath2(), this.task.getFilePath(), -1L);
    }

    protected boolean splitIntoSlices(long length) {
        // Splitting needs more than 10 MiB and more than one thread; otherwise no slices are
        // added, but the subject is still completed below.
        boolean split = length > 10485760L && this.task.getThreadCount() > 1;
        if (split) {
            // Slice 0 already exists and covers the first 10 MiB.
            int sliceCount = (int)Math.ceil((double)length / 1.048576E7D) - 1;

            for(int i = 1; i <= sliceCount; ++i) {
                long len;
                if (i == sliceCount) {
                    len = length % 10485760L;
                    if (len == 0L) {
                        // length is an exact multiple of the slice size
                        len = 10485760L;
                    }
                } else {
                    len = 10485760L;
                }

                Slice slice = new Slice(this, i, this.task.getUrl(), this.task.getFilePath2(), this.task.getFilePath(), len);
                slice.setPartialContentEnabled(true);
                this.addSlice(slice);
            }
        }

        this.complete();
        return split;
    }

    public void saveMetaFile() {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // Overwrites the meta file; failures are printed and not thrown.
            fos = new FileOutputStream(this.task.getMetaFile());
            oos = new ObjectOutputStream(fos);
            oos.writeObject(this.slices);
        } catch (Throwable error) {
            error.printStackTrace();
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }

                if (fos != null) {
                    fos.close();
                }
            } catch (Throwable closeError) {
                closeError.printStackTrace();
            }

        }
    }

    private List<Slice> readMetaSlices() {
        return readSlicesFromFile(this, this.task.getMetaFile());
    }

    private static List<Slice> readSlicesFromFile(SliceManager manager, File file) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            Object obj = ois.readObject();
            // Turns each saved SliceInfo into a Slice bound to the given manager.
            return (List) rx.Observable.from((List)obj).map(SliceFactory.of(manager)).toList().toBlocking().first();
        } catch (FileNotFoundException notFound) {
            // No meta file yet: nothing to restore.
        } catch (Throwable error) {
            error.printStackTrace();
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }

                if (fis != null) {
                    fis.close();
                }
            } catch (Throwable closeError) {
                closeError.printStackTrace();
            }

        }

        // Reached when the file is missing or cannot be read, which makes restoreSlices start
        // fresh.
        return null;
    }

    static Slice newSlice(SliceManager manager, Slice.SliceInfo info) {
        return new Slice(manager, info);
    }

    public static List<SliceInfo> loadSlices(File metaFile) {
        List sliceList = readSlicesFromFile(null, metaFile);
        // Reads without a manager and gives null for a missing, unreadable or empty meta file.
        return sliceList != null && sliceList.size() != 0 ? (List)rx.Observable.from(sliceList).cast(SliceInfo.class).toList().toBlocking().first() : null;
    }
}
