package com.bravero.hitlog.cache;

import android.text.TextUtils;

import com.bravero.hitlog.HitLog;
import com.bravero.hitlog.HitLogConfig;
import com.bravero.log.Logger2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileLogCache {

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private FileLogCache() {
    }

    // lazy singleton
    private static class InstanceHolder {// inner class initialization is lazy
        private static FileLogCache INSTANCE = new FileLogCache();
    }

    public static FileLogCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Save a failed log to the local log file
     *
     * @param inLog log json string
     */
    public void saveFailedLog(final String inLog) {
        if (!HitLog.enabled) return;

        if (TextUtils.isEmpty(inLog)) return;
        if (HitLog.debugMode) Logger2.error(HitLog.logTag, "保存上传失败日志: " + inLog);
        rx.Observable.just(inLog).observeOn(rx.schedulers.Schedulers.io()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                saveLogs(inLog, (String) o);
            }
        }, new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                ((Throwable) o).printStackTrace();
            }
        });
    }

    // package private
    void saveLogs(String inLog, String logs) {
        appendToFile(inLog);
    }

    /**
     * append logs to file with read/write locker
     */
    private synchronized void appendToFile(String logs) {
        try {
            lock.writeLock().lock();
            File dir = new File(HitLogConfig.appName);
            if (!dir.isDirectory()) {
                dir.mkdir();
            }
            File file = new File(HitLogConfig.appName + "logs.txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter fw = new FileWriter(file.getAbsoluteFile(), true);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(logs);
            bw.newLine();
            bw.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * read file logs (up to the limit) and then clear file
     * @return list
     */
    private synchronized List<String> readAndClearLogs() {
        List<String> logList = new ArrayList<String>();
        try {
            lock.readLock().lock();
            File dir = new File(HitLogConfig.appName);
            if (!dir.isDirectory()) {
                dir.mkdir();
            }
            File file = new File(HitLogConfig.appName + "logs.txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            FileInputStream fis = new FileInputStream(HitLogConfig.appName +
                    "logs.txt");
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String str;
            int i = 0;
            while ((str = br.readLine()) != null && i <= MAX_LOG_COUNT) {
                logList.add(str);
                i++;
            }
            br.close();
            isr.close();
            fis.close();
            return logList;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            File readedFile = new File(HitLogConfig.appName + "logs.txt");
            //需要删除再重新创建否则可能失败
            if (readedFile.exists()) {
                boolean res = readedFile.delete();
                if (!res && readedFile.exists()) {
                    readedFile.delete();
                }
                try {
                    readedFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            lock.readLock().unlock();
        }
        return logList;
    }

    /**
     * merge logs into a json array string
     */
    public String mergeLogs(List<String> logs, String inLog) {
        if (!TextUtils.isEmpty(inLog)) logs.add(inLog);
        if (logs.size() > 0) {
            JSONArray array = new JSONArray();
            try {
                for (int i = 0; i < logs.size(); i++) {
                    array.put(new JSONObject(logs.get(i)));
                }
                return array.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public String mergeWithCached(String inLog) {
        return mergeLogs(readAndClearLogs(), inLog);
    }

    private static int MAX_LOG_COUNT = 1000;
    private static int logCounter = 0;
}
