package com.bravero.download.task;

import com.bravero.download.slice.SliceManager;
import com.bravero.transmit.TransmitQueue;
import com.bravero.transmit.TransmitTask;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Downloads through the transmit queue: a broken-off download resumes where it stopped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadTaskTest {
    private static final byte[] CONTENT = new byte[400 * 1024];

    static {
        for (int i = 0; i < CONTENT.length; i++) CONTENT[i] = (byte) (i * 31 + i / 1024);
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private String url;

    @Before
    public void setUp() throws Exception {
        StandInServer.startDefault().on("/test/blob.bin", request -> CONTENT);
        url = StandInServer.url() + "/test/blob.bin";
    }

    private static void await(DownloadTask task) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (task.getStatus().isActive() && System.currentTimeMillis() < deadline) Thread.sleep(20);
    }

    @Test
    public void brokenOffDownloadResumesFromWhereItStopped() throws Exception {
        File target = new File(folder.getRoot(), "patch.apk");
        // An earlier run got the first reply (the slice table is saved then) and 300 KiB of data
        // before it was stopped; its first bytes are marked, so a download from 0 would show.
        DownloadTask earlier = new DownloadTask(url, target.getPath(), DownloadTask.ExistingFilePolicy.OVERWRITE_IF_FILE_EXIST, null);
        SliceInfo slice = SliceManager.forTask(earlier).observeSlices().toBlocking().first();
        slice.setContentLength(CONTENT.length);
        byte[] partial = Arrays.copyOf(CONTENT, 300 * 1024);
        Arrays.fill(partial, 0, 100, (byte) 'X');
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(partial);
        }

        DownloadTask task = new DownloadTask(url, target.getPath(), DownloadTask.ExistingFilePolicy.OVERWRITE_IF_FILE_EXIST, null);
        TransmitQueue.getInstance().enqueue(task);
        await(task);

        assertEquals(TransmitTask.TransmitStatus.SUCCESSFUL, task.getStatus());
        byte[] file = Files.readAllBytes(target.toPath());
        byte[] expected = CONTENT.clone();
        Arrays.fill(expected, 0, 100, (byte) 'X');
        assertArrayEquals(expected, file);
        assertFalse(task.getMetaFile().exists());
    }

    @Test
    public void resumeFromAServerThatIgnoresRangesStartsOver() throws Exception {
        byte[] content = new byte[400 * 1024];
        for (int i = 0; i < content.length; i++) content[i] = (byte) ('a' + i % 26 + i / 1024 % 2);
        StandInServer.startDefault().on("/test/whole.txt", request -> new String(content, "US-ASCII"));
        File target = new File(folder.getRoot(), "whole.txt");
        DownloadTask earlier = new DownloadTask(url.replace("blob.bin", "whole.txt"), target.getPath(), DownloadTask.ExistingFilePolicy.OVERWRITE_IF_FILE_EXIST, null);
        SliceManager.forTask(earlier).observeSlices().toBlocking().first().setContentLength(content.length);
        Files.write(target.toPath(), Arrays.copyOf(content, 300 * 1024));

        DownloadTask task = new DownloadTask(earlier.getUrl(), target.getPath(), DownloadTask.ExistingFilePolicy.OVERWRITE_IF_FILE_EXIST, null);
        TransmitQueue.getInstance().enqueue(task);
        await(task);

        assertEquals(TransmitTask.TransmitStatus.SUCCESSFUL, task.getStatus());
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void queueTakesTheNextTaskAfterOneFinishes() throws Exception {
        DownloadTask first = new DownloadTask(url, new File(folder.getRoot(), "a.bin").getPath(),
                DownloadTask.ExistingFilePolicy.OVERWRITE_IF_FILE_EXIST, null);
        DownloadTask second = new DownloadTask(url, new File(folder.getRoot(), "b.bin").getPath(),
                DownloadTask.ExistingFilePolicy.OVERWRITE_IF_FILE_EXIST, null);
        TransmitQueue.getInstance().enqueue(first);
        TransmitQueue.getInstance().enqueue(second);
        await(first);
        await(second);

        assertEquals(TransmitTask.TransmitStatus.SUCCESSFUL, second.getStatus());
        assertArrayEquals(CONTENT, Files.readAllBytes(new File(folder.getRoot(), "b.bin").toPath()));
    }

    @Test
    public void aTaskWhoseStartThrowsFailsAndTheQueueGoesOn() throws Exception {
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        try {
            TransmitTask failing = new TransmitTask(url, new File(folder.getRoot(), "d.bin").getPath(), null) {
                @Override
                protected void start() {
                    throw new IllegalStateException("no room left");
                }

                @Override
                protected void stop() {
                }
            };
            TransmitQueue.getInstance().enqueue(failing);
            DownloadTask next = new DownloadTask(url, new File(folder.getRoot(), "e.bin").getPath(),
                    DownloadTask.ExistingFilePolicy.OVERWRITE_IF_FILE_EXIST, null);
            TransmitQueue.getInstance().enqueue(next);
            await(next);

            assertEquals(TransmitTask.TransmitStatus.FAILED, failing.getStatus());
            assertEquals(TransmitTask.TransmitStatus.SUCCESSFUL, next.getStatus());
            assertEquals(Collections.emptyList(), uncaught);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void cancellingADownloadThatHasNotStartedEndsIt() {
        DownloadTask task = new DownloadTask(url, new File(folder.getRoot(), "c.bin").getPath(),
                DownloadTask.ExistingFilePolicy.OVERWRITE_IF_FILE_EXIST, null);
        TransmitQueue.getInstance().cancel(task);
        assertEquals(TransmitTask.TransmitStatus.CANCELED, task.getStatus());
    }
}
