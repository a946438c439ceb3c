/*
 * Random-access byte source: positional reads, total size, and close.
 */
package com.rendalor.cn.media.misc;

import java.io.IOException;

public interface IMediaDataSource {

    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize();

    void close() throws IOException;
}
