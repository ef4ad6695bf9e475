/*
 * Persists upload results in a properties file keyed by string, each value being the result's
 * JSON. The file is read once, in the constructor. Each save or remove then rewrites the whole
 * file from the in-memory set.
 */
package com.bravero.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class UploadRecordStore {

    private final File file;
    private final Properties properties = new Properties();

    public UploadRecordStore(File file) {
        this.file = file;
        // A missing or unreadable file is only logged, and the store starts empty.
        try {
            try (FileInputStream in = new FileInputStream(file)) {
                properties.load(in);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void saveResult(String key, ObjectRequestResult result) {
        try {
            // Memory is updated before the write, so a failed write leaves the file behind memory.
            properties.setProperty(key, result.toJson());
            try (FileOutputStream out = new FileOutputStream(file)) {
                properties.store(out, null);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public ObjectRequestResult loadResult(String key) {
        // An absent key gives null, which is passed to parse unchanged.
        String tag = properties.getProperty(key);
        return ObjectRequestResult.parse(tag);
    }

    public void remove(String key) {
        properties.remove(key);
        FileOutputStream out = null;
        try {
            // The whole property set is rewritten, so the file reflects every entry kept in
            // memory.
            out = new FileOutputStream(file);
            properties.store(out, null);
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if(out != null) {
                try {
                    out.close();
                } catch(IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
