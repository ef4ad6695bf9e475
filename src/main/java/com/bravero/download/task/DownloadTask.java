/*
 * Runs one HTTP download split into slices, each fetched by a SliceDownloader on the task's
 * executor through two RxJava chains. start first applies the chosen ExistingFilePolicy, and if
 * that returns true the task ends there. Otherwise slices from the slice store become workers, and
 * each worker is added to the workers list and pushed into a PublishSubject whose flatMap runs it
 * with retries. When the slice stream and every worker stream have completed, onSuccess merges the
 * slices. stop cancels the workers and polls until all are finished, then onCancelled clears the
 * list and wakes the thread waiting in start.
 */
package com.bravero.download.task;

import android.text.TextUtils;

import com.bravero.transmit.TransmitTask;
import com.bravero.download.slice.SliceManager;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.Subject;

import okhttp3.Interceptor;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadTask extends TransmitTask
{
    /**
     * Keeps the path given to the constructor, because the rename policy can replace filePath;
     * matchesMeta compares meta entries against this original path.
     */
    private String filePath2;

    /**
     * Decides how start treats a file already at the target path. Each constant holds a function
     * that returns true when no download should run (the file is kept, or the task is already
     * FAILED). It returns false to go on downloading, possibly after it changed filePath or
     * deleted the file.
     */
    public static enum ExistingFilePolicy
    {
        RETURN_IF_FILE_EXIST(ReturnIfExistFunc.getInstance()),
        OVERWRITE_IF_FILE_EXIST(OverwriteIfExistFunc.getInstance()),
        RENAME_IF_FILE_EXIST(RenameIfExistFunc.getInstance());

        private Func1<DownloadTask, Boolean> processor;

        ExistingFilePolicy(Func1<DownloadTask, Boolean> downloadedFileProcessor)
        {
            this.processor = downloadedFileProcessor;
        }
    }

    private int threadCount = 1; //下载请求用到的线程
    private long fileSize = -1; //目标文件大小

    /**
     * Last total computed by getTransmittedBytes; it is returned when there are no workers or a
     * worker has no slice info.
     */
    private long bytesDownloaded = 0;
    /**
     * Set by onSuccess so getTransmittedBytes counts each slice's total bytes instead of its
     * completed bytes; resetWorkers clears it.
     */
    private boolean finished = false;
    /**
     * Touched from RxJava threads and by progress callers; addWorker, resetWorkers, onCancelled
     * and getTransmittedBytes synchronize on the list itself.
     */
    private final List<SliceDownloader> workers = new ArrayList<SliceDownloader>();
    /**
     * Created anew on each start; addWorker feeds it, and SubjectCompleteAction completes it when
     * the slice stream ends.
     */
    private Subject<SliceDownloader, SliceDownloader> workerSubject;
    /**
     * Passed to retry in buildWorkerObservable, so a failing worker is resubscribed up to this
     * many times.
     */
    private int retryTimes = 3;  //下载错误重试次数
    /**
     * Monitor that start waits on while the status is TRANSMITTING; notifyWaiters releases it.
     */
    private final Object waitLock = new Object();
    /**
     * Slice store for this task: observeSlices drives worker creation, and mergeSlices is called
     * on success.
     */
    private SliceManager metaStore = SliceManager.forTask(this);

    private ExistingFilePolicy existingFilePolicy;

    /**
     * Single-thread pool that runs every worker; start rebuilds it when missing or shut down, and
     * onCancelled shuts it down.
     */
    private ExecutorService executor;
    /**
     * Subscription to the worker pipeline; resetWorkers unsubscribes it and sets it to null.
     */
    private Subscription workerSubscription;
    /**
     * Subscription to the slice stream that creates workers; resetWorkers also releases it.
     */
    private Subscription mainSubscription;

    public DownloadTask(String url, String filePath, ExistingFilePolicy policy, StatusListener statusChangedListener)
    {
        super(url, filePath, statusChangedListener);
        this.existingFilePolicy = policy;
        this.filePath2 = filePath;
    }

    public int getThreadCount()
    {
        return threadCount;
    }

    @Override
    protected void start()
    {
        // Set before the policy runs, so a policy that marks FAILED overrides it and the check
        // below can see that.
        updateStatus(TransmitStatus.TRANSMITTING);

        // True means there is nothing to download; the FAILED check keeps a failure set by the
        // policy from being replaced by SUCCESSFUL.
        if (existingFilePolicy.processor.call(this))
        {
            if (getStatus() != TransmitStatus.FAILED)
            {
                updateStatus(TransmitStatus.SUCCESSFUL);
            }
        }
        else
        {
            // A pool shut down by an earlier cancel cannot accept work, so a restart needs a new
            // one.
            if (executor == null || executor.isShutdown())
            {
                executor = Executors.newFixedThreadPool(1, new WorkerThreadFactory());
            }
            // The worker pipeline is subscribed before the slice stream starts, so the first
            // worker pushed by addWorker already has a subscriber; a PublishSubject drops items
            // emitted before anyone subscribes.
            workerSubject = rx.subjects.PublishSubject.create();
            // flatMap runs each worker's observable. An error marks the task FAILED, and
            // completion of the subject plus every inner stream calls onSuccess. Unsubscribing
            // runs resetWorkers.
            workerSubscription = workerSubject.flatMap(WorkerObservableMapper.create(this))
                    .doOnError(OnErrorAction.create(this))
                .doOnCompleted(OnSuccessAction.create(this))
                    .doOnUnsubscribe(ResetWorkersAction.create(this))
                    .subscribe(IgnoreWorkerAction.getInstance(), OnFailureAction.create(this));
            // Each slice becomes a SliceDownloader and is added. When the slice stream completes,
            // the subject is completed, so the worker pipeline can finish once the running workers
            // do.
            mainSubscription = metaStore.observeSlices()
        		.map(SliceToWorkerFunc.create(this))
        		.subscribe(AddWorkerAction.create(this), PrintErrorAction.getInstance(), SubjectCompleteAction.create(workerSubject));
            
            // Blocks the calling thread while the status stays TRANSMITTING; onCancelled is the
            // caller of notifyWaiters.
            awaitTransmitting();
        }
    }

    // Wraps a worker in an observable that runs on the task's executor
    final Observable buildWorkerObservable(final SliceDownloader worker)
    {
        // filter drops a worker if the task is no longer active by the time it reaches the
        // executor. retry resubscribes from just(worker), which runs download again. Because the
        // pool has one thread, workers download one after another.
        return Observable.just(worker)
                .subscribeOn(Schedulers.from(executor))
                .filter(WorkerActiveFunc.create(this))
                .doOnNext(StartWorkerAction.getInstance())
                .retry((long) retryTimes);
    }

    /**
     * The worker argument is unused; the answer depends only on the task's current status.
     */
    final Boolean checkWorkerActive(SliceDownloader worker)
    {
        return this.getStatus().isActive();
    }

    /**
     * No-op onNext for the worker pipeline: the work happens in doOnNext, and the subscriber only
     * needs its error handler.
     */
    static void ignoreWorker(SliceDownloader worker)
    {}

    /**
     * Called once per slice by SliceToWorkerFunc; the new worker is bound to that one slice and to
     * this task's interceptors.
     */
    SliceDownloader newWorker(SliceInfo sliceInfo)
    {
        return new SliceDownloader(this, sliceInfo);
    }

    /**
     * Cancels every worker, clears finished, and unsubscribes both chains. It then waits
     * for AllWorkersDoneFunc before calling onCancelled, which drops the workers.
     */
    final void resetWorkers()
    {
        synchronized (workers)
        {
            for (SliceDownloader worker : workers)
            {
                // cancel aborts an in-flight HTTP call and stops the read loop; a worker that
                // never started already counts as finished.
                worker.cancel();
            }
        }

        // Cleared so getTransmittedBytes goes back to counting completed bytes.
        finished = false;

        // Unsubscribing this chain runs its doOnUnsubscribe hook, which calls resetWorkers.
        if(workerSubscription!=null&&!workerSubscription.isUnsubscribed())
        {
        	workerSubscription.unsubscribe();
            workerSubscription = null;
        }
        
        // Stops the slice stream so no further workers are created or added.
        if(mainSubscription!=null&&!mainSubscription.isUnsubscribed())
        {
        	mainSubscription.unsubscribe();
            mainSubscription = null;
        }
        
        // allWorkersDone is checked every 50 ms until every cancelled worker has finished.
        Observable.interval(50L, TimeUnit.MILLISECONDS).filter(AllWorkersDoneFunc.create(this)).first().subscribe(OnCancelledAction.create(this), PrintStackTraceAction.getInstance());
    }

    /**
     * Adapter for the interval filter; the tick count is ignored.
     */
    Boolean checkAllWorkersDone(Long ignored)
    {
        return allWorkersDone();
    }

    /**
     * Runs once every worker is finished. The list is cleared first, so later calls to
     * getTransmittedBytes return the last cached total. Then the thread in start is released and
     * the status becomes CANCELED.
     */
    void onCancelled(Long ignored)
    {
        synchronized (workers)
        {
            workers.clear();
        }
        executor.shutdown();
        notifyWaiters();
        updateStatus(TransmitStatus.CANCELED);
    }

    /**
     * True for an empty list; a worker counts as done before it starts and after its download's
     * finally block has run.
     */
    private boolean allWorkersDone()
    {
        for (SliceDownloader worker : workers)
        {
            if (!worker.isFinished())
            {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void stop()
    {
        // An inactive task is left alone; CANCELLING holds until onCancelled sets CANCELED.
        if (getStatus().isActive())
        {
            updateStatus(TransmitStatus.CANCELLING);
            resetWorkers();
        }
    }

    void addWorker(SliceDownloader worker)
    {
        // A worker that arrives after the task stops being active is neither tracked nor started.
        // Otherwise it is listed before being emitted, so progress and cancel see it before it
        // runs.
        if (getStatus().isActive())
        {
            synchronized (workers)
            {
                workers.add(worker);
            }
            workerSubject.onNext(worker);
        }
    }

    /**
     * Reached for a worker error that outlasted the retries; prints the error and marks the task
     * FAILED.
     */
    void onError(Throwable error)
    {
        error.printStackTrace();
        updateStatus(TransmitStatus.FAILED);
    }

    final void onSuccess()
    {
        // Slices are merged only while the task is still active, but the status is set to
        // SUCCESSFUL either way.
        if (getStatus().isActive())
        {
            finished = true;
            metaStore.mergeSlices();
        }
        updateStatus(TransmitStatus.SUCCESSFUL);
    }

    private void awaitTransmitting()
    {
        // Waits only if the status is still TRANSMITTING when the lock is taken; an interrupt is
        // printed and the method returns.
        synchronized (waitLock)
        {
            try
            {
                if (getStatus() == TransmitStatus.TRANSMITTING)
                {
                    waitLock.wait();
                }
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }

    private void notifyWaiters()
    {
        // Wakes one thread waiting in awaitTransmitting.
        synchronized (waitLock)
        {
            waitLock.notify();
        }
    }

    @Override
    public long getTransmittedBytes()
    {
        // Sums per-slice progress under the workers lock and caches the result. Example: after
        // onSuccess, slices of 400 and 600 total bytes give 1000 whatever their completed counts.
        synchronized (workers)
        {
            if(workers.size() == 0)
            {
                return bytesDownloaded;
            }

            long downloaded = 0;
            for (SliceDownloader worker : workers)
            {
                if(worker.getSliceInfo() == null)
                {
                    return bytesDownloaded;
                }

                downloaded += finished ? worker.getSliceInfo().getTotalBytes() : worker.getSliceInfo().getCompletedBytes();
            }
            bytesDownloaded = downloaded;
            return downloaded;
        }
    }

    public String getFilePath2()
    {
        return filePath2;
    }

    public File getMetaFile()
    {
        // Follows the current filePath, so /d/a.zip uses /d/a.zip.meta, and after a rename to
        // /d/a(0).zip it uses /d/a(0).zip.meta.
        return new File(getFilePath() + ".meta");
    }

    protected List<Interceptor> getApplicationInterceptors()
    {
        // Added by each SliceDownloader as OkHttp application interceptors.
        return requestInterceptors;
    }

    protected List<Interceptor> getNetworkInterceptors()
    {
        // Added by each SliceDownloader as OkHttp network interceptors.
        return responseInterceptors;
    }

    /**
     * Uses its AtomicInteger value to number threads from 1 upward, and makes them daemon threads
     * so pending downloads do not keep the JVM alive.
     */
    public final class WorkerThreadFactory extends AtomicInteger implements ThreadFactory
    {
        @Override
        public Thread newThread(Runnable runnable)
        {
            Thread thread = new Thread(runnable, MessageFormat.format("DownloadWorkerThread[{0}] - {1}", url, incrementAndGet()));
            thread.setDaemon(true);
            return thread;
        }
    }
    
    private boolean matchesMeta(File metaFile) 
    {
        // True only when the meta file loads at least one slice whose URL and task path are
        // non-empty and equal this task's URL and original path; only the first slice is checked.
        boolean result = false;
		List<SliceInfo> sliceInfos = SliceManager.loadSlices(metaFile);
        if(sliceInfos != null && sliceInfos.size() != 0 
                && !TextUtils.isEmpty(sliceInfos.get(0).getUrl()) 
                && !TextUtils.isEmpty(sliceInfos.get(0).getTaskFilePath()))
        {
            if(sliceInfos.get(0).getUrl().equals(getUrl()) && sliceInfos.get(0).getTaskFilePath().equals(getFilePath2()))
            {
                result = true;
            }
        }
		return result;
	}
    
    static boolean processReturnIfExist(DownloadTask task)
    {
        // Returns true, which ends start, when a regular file exists with no meta file beside it.
        // A meta file that does not match marks FAILED and also returns true. With no file, or
        // with matching meta, it returns false and the download runs.
        boolean finished = true;
        File downloadedFile = new File(task.getFilePath());
        if(!downloadedFile.exists() || !downloadedFile.isFile() || task.getMetaFile().exists())
        {
            if(task.getMetaFile().exists() && !task.matchesMeta(task.getMetaFile())) 
            {
                task.updateStatus(TransmitStatus.FAILED);
            }
            else
            {
                finished = false;
            }
        }
        return finished;
    }
    
    static boolean processOverwriteIfExist(DownloadTask task)
    {
        // Deletes a complete file (a regular file with no meta) and downloads again, while a
        // failed delete marks FAILED and returns true. With meta present the file is kept so the
        // download resumes, unless the meta does not match, which marks FAILED.
        boolean finished = false;
        File downloadedFile = new File(task.getFilePath());
        if(!downloadedFile.exists() || !downloadedFile.isFile() || task.getMetaFile().exists())
        {
            if(task.getMetaFile().exists() && !task.matchesMeta(task.getMetaFile())) 
            {
                task.updateStatus(TransmitStatus.FAILED);//只有文件不存在的时候 才能下载 存在的时候 先给个命令删除 后面再处理
                finished = true;
            }
        }
        else
        {
            if(!downloadedFile.delete())
            {
                task.updateStatus(TransmitStatus.FAILED);
                finished = true;
            }
        }
        return finished;
    }

    static boolean processRenameIfExist(DownloadTask task)
    {
        // If nothing exists at the path, it downloads there. Otherwise it first looks for a meta
        // file recorded for the same URL and path and resumes into that slice file's path. Failing
        // that, it picks a free suffixed name. A parent that is not a directory marks FAILED.
        boolean finished;
        File downloadedFile = new File(task.getFilePath());
        if(downloadedFile.exists())
        {
            File fileDirectory = downloadedFile.getParentFile();
            if(fileDirectory.exists() && fileDirectory.isDirectory())
            {
                File[] metaFiles = fileDirectory.listFiles(MetaFileFilter.getInstance());
                finished = false;
                for(File metaFile : metaFiles)
                {
                    List<SliceInfo> sliceInfos = SliceManager.loadSlices(metaFile);
                    if(sliceInfos != null && sliceInfos.size() != 0 
                            && !TextUtils.isEmpty(sliceInfos.get(0).getUrl())
                            && sliceInfos.get(0).getUrl().equals(task.getUrl()) && sliceInfos.get(0).getTaskFilePath().equals(task.getFilePath()))
                    {
                        // Resumes into the path that the earlier meta recorded; returning false
                        // lets start download.
                        task.filePath = sliceInfos.get(0).getSliceFilePath();
                        return false;
                    }
                }
                
                // The suffix goes before the last dot anywhere in the path, counting up from 0.
                // Example: /d/a.zip, with a.zip and a(0).zip present, becomes /d/a(1).zip.
                int postfixNumber = 0;
                String fileName = task.getFilePath();
                String fileNameWithoutExt = "";
                String fileNameExt = "";
                int lastIdx = fileName.lastIndexOf(".");
                if(lastIdx == -1)
                {
                    fileNameWithoutExt = fileName;
                }
                else 
                {
                    fileNameWithoutExt = fileName.substring(0, lastIdx);
                    fileNameExt = fileName.substring(lastIdx);
                }
                String postfix = "";
                while(true) 
                {
                    postfix = "(" + postfixNumber+ ")";//TODO I18N
	    			File sliceFile = new File(fileNameWithoutExt + postfix + fileNameExt);
	    			if(!sliceFile.exists()) 
	    			{
	    				break;
	    			}
	    			postfixNumber++;
	    		}
                task.filePath = fileNameWithoutExt + postfix + fileNameExt;
            }
            else
            {
                task.updateStatus(TransmitStatus.FAILED);
                finished = true;
            }
        }
        else 
        {
            finished = false;
        }
        return finished;
    }
    
    static boolean isMetaFile(File dir, String name)
    {
        // Used by MetaFileFilter; the directory argument is not consulted.
        if(name != null && name.endsWith(".meta"))
        {
            return true;
        }
        return false;
    }
}
