/*
 * A thread that reads an input stream line by line, throws every line away, and then closes the
 * stream. Reading happens in run(), so start() keeps the work off the calling thread.
 */
package com.galvivo.clean.cleancache.boost.common.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取并丢弃输入流的内容直到结束，然后关闭输入流
 */

public final class StreamDrainer extends Thread {

    String tag;
    InputStream stream;

    StreamDrainer(InputStream inputStream, String tag) {
        this.stream = inputStream;
        this.tag = tag;
    }

    @Override
    public final void run() {
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(this.stream));
            // The empty loop body is intentional: each readLine call consumes one line, and the
            // loop stops at end of stream.
            do {
            }
            while (bufferedReader.readLine() != null);
            if (this.stream == null) {
                return;
            }
            try {
                this.stream.close();
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (this.stream != null) {
                try {
                    this.stream.close();
                } catch (Exception closeError) {
                }
            }
        } catch (Throwable th) {
            if (this.stream != null) {
                try {
                    this.stream.close();
                } catch (Exception closeError) {
                }
            }
        }
    }

}
