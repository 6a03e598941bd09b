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
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigStore {
    private static ConfigStore instance = null;
    private static Object INSTANCE_LOCK = new Object();

    private Object loadLock = new Object();
    private List names;
    private Map<String, List<AppInfoRecord>> packageEntries;
    private Map<String, List<ProcessDetailRecord>> typeOneItems;
    private Map<String,List<ProcessDetailRecord>> typeTwoItems;
    private Map<String,List<ProcessDetailRecord>> reservedItems;
    private Map<String, List<ProcessDetailRecord>> unusedItems;
    private Map<String, JunkPair> mappedEntries;

    boolean loaded;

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

    public static ConfigStore getInstance() {
        synchronized (INSTANCE_LOCK) {
            if (instance == null) {
                instance = new ConfigStore();
            }
        }
        return instance;
    }

    private void addPackageEntry(String[] strArr) {
        List arrayList;
        AppInfoRecord appInfoRecord = new AppInfoRecord();
        appInfoRecord.packageName = strArr[1];
        appInfoRecord.className = strArr[2];
        appInfoRecord.label = strArr[3];
        if (this.packageEntries.keySet().contains(appInfoRecord.label)) {
            ((List) this.packageEntries.get(appInfoRecord.label)).add(appInfoRecord);
            return;
        }
        arrayList = new ArrayList();
        arrayList.add(appInfoRecord);
        this.packageEntries.put(appInfoRecord.label, arrayList);
    }

    private void addTypedEntry(String[] strArr) {
        List arrayList;
        ProcessDetailRecord processDetailRecord = new ProcessDetailRecord();
        processDetailRecord.pid = Integer.parseInt(strArr[0]);
        processDetailRecord.cmdline = strArr[1];
        processDetailRecord.name = strArr[2];
        processDetailRecord.state = strArr[3];
        processDetailRecord.owner = PackageUtil.expandAlias(strArr[4], processDetailRecord.cmdline);
        if (TextUtils.isEmpty(processDetailRecord.state)) {
            processDetailRecord.state = StringDecoder.decode("");
        }
        processDetailRecord.rssKb = Integer.parseInt(strArr[5]);
        processDetailRecord.uptimeSec = Integer.parseInt(strArr[6]);
        if (processDetailRecord.rssKb == 1) {
            if (this.typeOneItems.keySet().contains(processDetailRecord.cmdline)) {
                ((List) this.typeOneItems.get(processDetailRecord.cmdline)).add(processDetailRecord);
                return;
            }
            arrayList = new ArrayList();
            arrayList.add(processDetailRecord);
            this.typeOneItems.put(processDetailRecord.cmdline, arrayList);
        } else if (this.typeTwoItems.keySet().contains(processDetailRecord.cmdline)) {
            ((List) this.typeTwoItems.get(processDetailRecord.cmdline)).add(processDetailRecord);
        } else {
            arrayList = new ArrayList();
            arrayList.add(processDetailRecord);
            this.typeTwoItems.put(processDetailRecord.cmdline, arrayList);
        }
    }

    public final void loadConfig(Context context) {
        long count = 0;
        synchronized (this.loadLock) {
            File file = new File(context.getFilesDir().getPath() + StringDecoder.decode(""));
            if (!file.exists()) {
                file.mkdir();
            }
            File file2 = new File(context.getFilesDir().getPath() + StringDecoder.decode(""));
            File file3 = new File(context.getFilesDir().getPath() + StringDecoder.decode(""));
            AssetManager assets = context.getAssets();
            if (!(file2.exists() && file2.length() > 0 && file3.exists() && file3.length() > 0)) {
                try {
                    file2.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                try (FileOutputStream fileOutputStream = new FileOutputStream(file2);
                     InputStream assetStream = assets.open(StringDecoder.decode(""))) {
                    copyStream(assetStream, fileOutputStream);
                    fileOutputStream.close();
                    fileOutputStream.flush();
                } catch (FileNotFoundException e12) {
                    e12.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            String readZipContent = FileSizeReader.getInstance().readZipContent(file2.getPath());
            new StringReader(readZipContent);
            String[] split = readZipContent.split("\n");
            this.typeOneItems.clear();
            this.packageEntries.clear();
            this.typeTwoItems.clear();
            this.reservedItems.clear();
            this.unusedItems.clear();
            this.mappedEntries.clear();
            this.names.clear();
            String[] split2 = split[0].split("");
            if (split2[0].equals(StringDecoder.decode("")) && split2[1].equals(StringDecoder.decode(""))) {
                try {
                    count = Long.parseLong(split2[2]);
                } catch (Exception e) {
                    return;
                }
            }
            int end = (int) (1 + count);
            for (int i = 1; i < end; i++) {
                String[] split3 = split[i].split("");
                if (split3.length == 7) {
                    addTypedEntry(split3);
                }
            }
            split2 = split[end].split("");
            int i2 = end + 1;
            if (split2[0].equals(StringDecoder.decode("")) && split2[1].equals(StringDecoder.decode(""))) {
                try {
                    end = (int) (((long) i2) + Long.parseLong(split2[2]));
                } catch (Exception e3) {
                    return;
                }
            }
            for (; i2 < end; i2++) {
                String[] split3 = split[i2].split("");
                if (split3.length == 4) {
                    addPackageEntry(split3);
                }
            }
            split2 = split[end].split("");
            i2 = end + 1;
            if (split2[0].equals(StringDecoder.decode("")) && split2[1].equals(StringDecoder.decode(""))) {
                try {
                    end = (int) (((long) i2) + Long.parseLong(split2[2]));
                } catch (Exception e4) {
                    return;
                }
            }
            for (; i2 < end; i2++) {
                String[] split3 = split[i2].split("");
                if (split3.length == 2) {
                    JunkPair junkPair = new JunkPair(split3[0], split3[1]);
                    this.mappedEntries.put(junkPair.title, junkPair);
                }
            }
            split2 = split[end].split("");
            i2 = end + 1;
            if (split2[0].equals(StringDecoder.decode("")) && split2[1].equals(StringDecoder.decode(""))) {
                try {
                    end = (int) (((long) i2) + Long.parseLong(split2[2]));
                } catch (Exception e5) {
                    return;
                }
            }
            for (; i2 < end; i2++) {
                this.names.add(split[i2].split("")[0]);
            }
            try {
                file3.createNewFile();
            } catch (IOException e13) {
                e13.printStackTrace();
            }
        }
    }

    protected final void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] bArr = new byte[1000];
        for (int read = inputStream.read(bArr); read > 0; read = inputStream.read(bArr)) {
            outputStream.write(bArr, 0, read);
        }
    }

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
