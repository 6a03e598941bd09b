/*
 * Measures the on-disk size of a path by running an external command and parsing its output,
 * through one lazily created shared instance. getSizeInBytes builds the command from a decoded
 * prefix plus the path, takes the leading number from the output and multiplies it by 1024.
 * readZipContent returns the first entry of a zip file as text.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import android.text.TextUtils;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public class FileSizeReader {

    String prefix;

    public FileSizeReader() {
        this.prefix = StringDecoder.decode("");
    }

    private static FileSizeReader instance;



    /**
     * Creates the instance on the first call and returns the same one after that.
     */
    public static FileSizeReader getInstance() {

        if (instance == null) {

            instance = new FileSizeReader();
        }
        return instance;

    }

    /**
     * Reads all of the command's output into memory and parses the text before the first tab. For
     * example "12\t/data" gives 12. A NumberFormatException is not caught here and reaches
     * getSizeInBytes. The process is destroyed in every case.
     */
    private long runCommandForLong(String path) {

        long result = 0;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(StringDecoder.decode("") + path);

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            InputStream input = process.getInputStream();

            byte[] buffer = new byte[1024];
            int offset = 0;
            while ((offset = input.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }

            out.flush();
            String output = new String(out.toByteArray());

            if (!TextUtils.isEmpty(output)) {
                String[] arr = output.split("\t");
                if (arr != null && arr.length > 0) {
                    result = Long.parseLong(arr[0]);
                    return result;
                }
            }

        } catch (IOException e) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return result;
    }


    /**
     * Reads only the first entry and decodes it with the default charset. On an IOException the
     * decoded default string is returned.
     */
    private String readZipEntry(String path) {
        ZipInputStream zin = null;
        String content = StringDecoder.decode("");
        try {
            zin = new ZipInputStream(new FileInputStream(new File(path)));
            zin.getNextEntry();
            final int size = 1024;
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            byte[] bytes = new byte[size];
            int offset = 0;
            while ((offset = zin.read(bytes)) != -1) {
                out.write(bytes, 0, offset);
            }
            out.flush();
            out.close();

            content = out.toString();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return content;
    }

    String readZipContent(String path) {
        return readZipEntry(path);
    }

    /**
     * Being synchronized means one instance runs only one command at a time. Any failure gives 0,
     * and a command result of 12 gives 12288.
     */
    public synchronized  long getSizeInBytes(String path) {

        long result = 0;
        try {
            result = runCommandForLong( path);
            result *= 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


}
