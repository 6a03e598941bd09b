/*
 * Holds lookup tables parsed from a bundled asset and hands them out as shared maps. loadConfig
 * copies the asset into the app's files directory unless both the data file and a marker file
 * exist and are non-empty. It then reads the copy through FileSizeReader.readZipContent, clears
 * every table and parses four consecutive sections. Each section starts with a header line whose
 * third field gives how many record lines follow, and the records feed addTypedEntry,
 * addPackageEntry, mappedEntries and names in that order. Loads are serialised on loadLock, which
 * callers can obtain through getLoadLock.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;
import com.galvivo.clean.cleancache.boost.jnk.bean.JunkPair;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigStore {
    /**
     * Shared instance, set either by getInstance or by the first direct constructor call.
     */
    private static ConfigStore instance = null;
    private static Object INSTANCE_LOCK = new Object();

    /**
     * Monitor held for the whole of loadConfig.
     */
    private Object loadLock = new Object();
    private List names;
    private Map<String, List<AppInfoRecord>> packageEntries;
    /**
     * Typed records whose rssKb is exactly 1, grouped by cmdline.
     */
    private Map<String, List<ProcessDetailRecord>> typeOneItems;
    /**
     * Typed records with any other rssKb, grouped by cmdline.
     */
    private Map<String,List<ProcessDetailRecord>> typeTwoItems;
    private Map<String,List<ProcessDetailRecord>> reservedItems;
    private Map<String, List<ProcessDetailRecord>> unusedItems;
    private Map<String, JunkPair> mappedEntries;

    boolean loaded;

    /**
     * A direct construction while no shared instance exists makes this object the shared one;
     * later constructions produce separate, empty stores.
     */
    public ConfigStore() {
        loaded = false;
        if (instance == null) {
            instance = this;
        }
        this.typeOneItems = new ConcurrentHashMap<>();
        this.packageEntries = new ConcurrentHashMap<>();
        this.typeTwoItems = new ConcurrentHashMap<>();
        this.reservedItems = new ConcurrentHashMap<>();
        this.unusedItems = new ConcurrentHashMap<>();
        this.mappedEntries = new ConcurrentHashMap<>();
        this.names = new ArrayList<>();
    }

    /**
     * Creates the store on first use under INSTANCE_LOCK; a newly created store holds empty tables
     * until loadConfig runs.
     */
    public static ConfigStore getInstance() {
        synchronized (INSTANCE_LOCK) {
            if (instance == null) {
                instance = new ConfigStore();
            }
        }
        return instance;
    }

    /**
     * Builds an AppInfoRecord from fields 1 to 3, ignoring field 0, and appends it to the list for
     * its label, creating that list the first time the label appears.
     */
    private void addPackageEntry(String[] fields) {
        List records;
        AppInfoRecord appInfoRecord = new AppInfoRecord();
        appInfoRecord.packageName = fields[1];
        appInfoRecord.className = fields[2];
        appInfoRecord.label = fields[3];
        if (this.packageEntries.keySet().contains(appInfoRecord.label)) {
            this.packageEntries.get(appInfoRecord.label).add(appInfoRecord);
            return;
        }
        records = new ArrayList();
        records.add(appInfoRecord);
        this.packageEntries.put(appInfoRecord.label, records);
    }

    /**
     * Parses a seven-field record into pid, cmdline, name, state, owner, rssKb and uptimeSec.
     * Fields 0, 5 and 6 go through Integer.parseInt, so a non-numeric value throws out of
     * loadConfig.
     */
    private void addTypedEntry(String[] fields) {
        List records;
        ProcessDetailRecord processDetailRecord = new ProcessDetailRecord();
        processDetailRecord.pid = Integer.parseInt(fields[0]);
        processDetailRecord.cmdline = fields[1];
        processDetailRecord.name = fields[2];
        processDetailRecord.state = fields[3];
        // owner is passed through PackageUtil.expandAlias together with the cmdline before it is
        // stored.
        processDetailRecord.owner = PackageUtil.expandAlias(fields[4], processDetailRecord.cmdline);
        if (TextUtils.isEmpty(processDetailRecord.state)) {
            // Empty state is replaced with a default value.
            processDetailRecord.state = StringDecoder.decode("");
        }
        processDetailRecord.rssKb = Integer.parseInt(fields[5]);
        processDetailRecord.uptimeSec = Integer.parseInt(fields[6]);
        if (processDetailRecord.rssKb == 1) {
            if (this.typeOneItems.keySet().contains(processDetailRecord.cmdline)) {
                this.typeOneItems.get(processDetailRecord.cmdline).add(processDetailRecord);
                return;
            }
            records = new ArrayList();
            records.add(processDetailRecord);
            this.typeOneItems.put(processDetailRecord.cmdline, records);
        } else if (this.typeTwoItems.keySet().contains(processDetailRecord.cmdline)) {
            this.typeTwoItems.get(processDetailRecord.cmdline).add(processDetailRecord);
        } else {
            records = new ArrayList();
            records.add(processDetailRecord);
            this.typeTwoItems.put(processDetailRecord.cmdline, records);
        }
    }

    /**
     * Rebuilds every table from the data file while holding loadLock, so two loads never
     * interleave and callers synchronizing on getLoadLock wait for it. If a section count fails to
     * parse, the method returns with the tables already cleared and without creating the marker
     * file.
     */
    public final void loadConfig(Context context) {
        long count = 0;
        synchronized (this.loadLock) {
            File dataDir = new File(context.getFilesDir().getPath() + StringDecoder.decode(""));
            if (!dataDir.exists()) {
                dataDir.mkdir();
            }
            File dataFile = new File(context.getFilesDir().getPath() + StringDecoder.decode(""));
            File markerFile = new File(context.getFilesDir().getPath() + StringDecoder.decode(""));
            AssetManager assets = context.getAssets();
            // The asset is copied unless both files exist with non-zero length.
            if (!(dataFile.exists() && dataFile.length() > 0 && markerFile.exists() && markerFile.length() > 0)) {
                try {
                    dataFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try (FileOutputStream fileOutputStream = new FileOutputStream(dataFile);
                     InputStream assetStream = assets.open(StringDecoder.decode(""))) {
                    // Overwrites the data file from the asset; errors are only printed, and
                    // parsing continues with whatever the file holds.
                    copyStream(assetStream, fileOutputStream);
                    fileOutputStream.close();
                    fileOutputStream.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String content = FileSizeReader.getInstance().readZipContent(dataFile.getPath());
            String[] lines = content.split("\n");
            // Tables are cleared before parsing, so each load replaces earlier content instead of
            // merging with it.
            this.typeOneItems.clear();
            this.packageEntries.clear();
            this.typeTwoItems.clear();
            this.reservedItems.clear();
            this.unusedItems.clear();
            this.mappedEntries.clear();
            this.names.clear();
            // A header's first two fields must match the section markers and its third field is
            // the record count; if the markers differ, count stays 0 and the first section reads
            // as empty.
            String[] header = lines[0].split("");
            if (header[0].equals(StringDecoder.decode("")) && header[1].equals(StringDecoder.decode(""))) {
                try {
                    count = Long.parseLong(header[2]);
                } catch (Exception e) {
                    return;
                }
            }
            int end = (int) (1 + count);
            for (int i = 1; i < end; i++) {
                String[] fields = lines[i].split("");
                // A line with the wrong field count is skipped but still uses up one of the
                // counted lines.
                if (fields.length == 7) {
                    addTypedEntry(fields);
                }
            }
            // Each later section starts right after the previous section's last record, and end
            // becomes line plus the new count. If the markers do not match, end keeps its old
            // value, which is below line, so the loop runs zero times.
            header = lines[end].split("");
            int line = end + 1;
            if (header[0].equals(StringDecoder.decode("")) && header[1].equals(StringDecoder.decode(""))) {
                try {
                    end = (int) (line + Long.parseLong(header[2]));
                } catch (Exception e) {
                    return;
                }
            }
            for (; line < end; line++) {
                String[] fields = lines[line].split("");
                if (fields.length == 4) {
                    addPackageEntry(fields);
                }
            }
            header = lines[end].split("");
            line = end + 1;
            if (header[0].equals(StringDecoder.decode("")) && header[1].equals(StringDecoder.decode(""))) {
                try {
                    end = (int) (line + Long.parseLong(header[2]));
                } catch (Exception e) {
                    return;
                }
            }
            for (; line < end; line++) {
                String[] fields = lines[line].split("");
                if (fields.length == 2) {
                    JunkPair junkPair = new JunkPair(fields[0], fields[1]);
                    // Entries are keyed by the JunkPair's title, so a later line with the same
                    // title replaces an earlier one.
                    this.mappedEntries.put(junkPair.title, junkPair);
                }
            }
            header = lines[end].split("");
            line = end + 1;
            if (header[0].equals(StringDecoder.decode("")) && header[1].equals(StringDecoder.decode(""))) {
                try {
                    end = (int) (line + Long.parseLong(header[2]));
                } catch (Exception e) {
                    return;
                }
            }
            for (; line < end; line++) {
                // Only the first field of each line is kept as a name.
                this.names.add(lines[line].split("")[0]);
            }
            try {
                // The marker file is created only after all four sections were read without an
                // early return.
                markerFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies in chunks of up to 1000 bytes until read returns -1 at end of stream; closing both
     * streams is left to the caller.
     */
    protected final void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1000];
        for (int read = inputStream.read(buffer); read > 0; read = inputStream.read(buffer)) {
            outputStream.write(buffer, 0, read);
        }
    }

    /**
     * Returns the live list, which the next loadConfig clears and refills; holding getLoadLock
     * while iterating avoids reading during a reload.
     */
    public final List getNames() {
        return this.names;
    }

    public final Map<String, List<ProcessDetailRecord>> getTypeOneItems() {
        return this.typeOneItems;
    }

    public final Map<String, List<AppInfoRecord>> getPackageEntries() {
        return this.packageEntries;
    }

    public final Object getLoadLock() {
        return this.loadLock;
    }

    public final Map<String, JunkPair> getMappedEntries() {
        return this.mappedEntries;
    }
}
