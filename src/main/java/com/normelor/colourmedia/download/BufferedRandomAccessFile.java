/*
 * Wraps RandomAccessFile with one in-memory window of at least 64 KiB, so that single-byte and
 * array reads and writes work on the array instead of the file. seek moves the window. A target
 * outside [bufferStart, bufferEnd) writes back any dirty bytes, aligns the window start down to a
 * 64 KiB boundary and refills it from the file. Reads and writes only advance the logical position
 * inside the window. fileOffset records where the real file pointer sits, so native seeks are
 * skipped when it is already in place. Written bytes reach the file only on flush, close, or a
 * seek that leaves the window or moves backwards; flushAndSync also forces them to the device.
 */
package com.normelor.colourmedia.download;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public final class BufferedRandomAccessFile extends RandomAccessFile {
    /**
     * Minimum window size: resetBuffer never allocates fewer bytes than this.
     */
    public static final int BUFFER_SIZE = 65536;
    private byte[] buffer;
    private boolean bufferDirty;
    /**
     * Exclusive end of the valid bytes in the window, as an absolute file offset.
     */
    private long bufferEnd;
    /**
     * Furthest absolute offset the window can hold (start plus array length); writes at the file
     * tail may grow bufferEnd up to here without I/O.
     */
    private long bufferLimit;
    private long bufferStart;
    static final int BUFFER_SHIFT = 16;
    /**
     * Clears the low 16 bits, e.g. 70000 & BUFFER_MASK = 65536, giving the aligned window start
     * used by seek.
     */
    static final long BUFFER_MASK = -65536;
    /**
     * True when the last fill returned fewer bytes than the array holds, meaning the window
     * already contains the end of the file.
     */
    private boolean endOfFile;
    /**
     * Position of the underlying native file pointer, kept in step after every native read, write
     * or seek.
     */
    private long fileOffset;
    private String path;
    /**
     * Logical file pointer reported by getFilePointer; it can run ahead of the real file length
     * while writes are buffered.
     */
    private long position;
    /**
     * Set by every write and cleared only by flushAndSync, so a sync is skipped when nothing was
     * written.
     */
    private boolean syncPending;

    public BufferedRandomAccessFile(File file, String mode) throws IOException {
        this(file, mode, 0);
    }

    public BufferedRandomAccessFile(File file, String mode, int bufferSize) throws IOException {
        super(file, mode);
        this.path = file.getAbsolutePath();
        resetBuffer(bufferSize);
    }

    public BufferedRandomAccessFile(String file, String mode) throws IOException {
        this(file, mode, 0);
    }

    public BufferedRandomAccessFile(String file, String mode, int bufferSize)
            throws FileNotFoundException {
        super(file, mode);
        this.path = file;
        resetBuffer(bufferSize);
    }

    private void resetBuffer(int bufferSize) {
        this.bufferDirty = false;
        this.bufferEnd = 0;
        this.position = 0;
        this.bufferStart = 0;
        // Requested sizes up to 64 KiB, including the 0 passed by the two-argument constructors,
        // all get a 64 KiB array.
        this.buffer = (bufferSize > 65536 ? new byte[bufferSize] : new byte[65536]);
        this.bufferLimit = 65536;
        this.endOfFile = false;
        this.fileOffset = 0;
    }

    public String getPath() {
        return this.path;
    }

	/**
	 * Flushes the window and calls force(true), which also pushes file metadata, but only if
	 * something was written since the last sync.
	 */
	public void flushAndSync() throws IOException {
        if (this.syncPending) {
            flush();
            getChannel().force(true);
            this.syncPending = false;
        }
    }

    public void close() throws IOException {
        try {
            flush();
        } finally {
            this.buffer =null;
            super.close();
        }
    }

    public void flush() throws IOException {
        writeBuffer();
    }

    /**
     * Writes the window from its start up to position, not up to bufferEnd. This relies on the
     * dirty bytes ending at position, which is why seek flushes before moving position backwards.
     */
    private void writeBuffer() throws IOException {
        if (this.bufferDirty) {
            if (this.fileOffset != this.bufferStart) {
                super.seek(this.bufferStart);
            }
            int count = (int) (this.position - this.bufferStart);
            super.write(this.buffer, 0, count);
            // After the write the native pointer sits at position, so fileOffset is moved there to
            // avoid a redundant seek later.
            this.fileOffset = this.position;
            this.bufferDirty = false;
        }
    }

    /**
     * Reads from the current native pointer until the array is full or the file ends, and returns
     * the byte count. After a short read the unused tail is filled with 0xFF.
     */
    private int fillBuffer() throws IOException {
        int cnt = 0;
        int rem = this.buffer.length;
        while (rem > 0) {
            int n = super.read(this.buffer, cnt, rem);
            if (n < 0) {
                break;
            }
            cnt += n;
            rem -= n;
        }
        if (cnt >= 0) {
            this.endOfFile = cnt < this.buffer.length;
            if (this.endOfFile) {
                Arrays.fill(this.buffer, cnt, this.buffer.length, (byte) -1);
            }
        }

        this.fileOffset += cnt;
        return cnt;
    }

    public void seek(long pos) throws IOException {
        // Only a target outside the current window costs I/O; a target inside it just moves
        // position.
        if ((pos >= this.bufferEnd) || (pos < this.bufferStart)) {
            writeBuffer();

            // align the buffer start to a 64 KiB boundary
            this.bufferStart =  (BUFFER_MASK & pos);
            this.bufferLimit = this.bufferStart + this.buffer.length;
            if (this.fileOffset != this.bufferStart) {
                super.seek(this.bufferStart);
                this.fileOffset = this.bufferStart;
            }
            // bufferEnd counts only the bytes actually read. For example, pos 70000 in a
            // 100000-byte file gives start 65536, limit 131072 and bufferEnd 100000.
            this.bufferEnd = (this.bufferStart + fillBuffer());
        } else {
            if (pos < this.position) {
                // Moving backwards inside a dirty window flushes first; otherwise writeBuffer
                // would later cut the write at the new, smaller position.
                writeBuffer();
            }
        }
        this.position = pos;
    }

    public long getFilePointer() {
        return this.position;
    }

    public long length() throws IOException {
        // Buffered writes past the old end are not in the file yet, so position can exceed the
        // native length.
        return Math.max(this.position, super.length());
    }

    public int read() throws IOException {
        if (this.position >= this.bufferEnd) {
            // Once the window holds the file tail, reading past bufferEnd is end of stream with no
            // further I/O.
            if (this.endOfFile) {
                return -1;
            }
            seek(this.position);
            // A refill that adds no bytes at position means the file has ended.
            if (this.position == this.bufferEnd) {
                return -1;
            }
        }
        byte b = this.buffer[((int) (this.position - this.bufferStart))];

        this.position += 1L;
        // Masking with 0xFF returns byte 0xFF as 255, so it cannot be mistaken for the -1
        // end-of-stream value.
        return b & 0xFF;
    }

    public int read(byte[] bytes) throws IOException {
        return read(bytes, 0, bytes.length);
    }

    public int read(byte[] bytes, int off, int len) throws IOException {
        int avail;
        if (this.position >= this.bufferEnd) {
            if (this.endOfFile) {
                return -1;
            }
            seek(this.position);
            if (this.position == this.bufferEnd) {
                return -1;
            }
        }
        // Copies at most what is left in the window, so callers may get fewer than len bytes. For
        // example, 100 bytes left and len 4096 returns 100.
        avail = Math.min(len, (int) (this.bufferEnd - this.position));
        int bufferOffset = (int) (this.position - this.bufferStart);
        System.arraycopy(this.buffer, bufferOffset, bytes, off, avail);
        this.position += avail;

        return avail;
    }

    public void write(int i) throws IOException {
        if (this.position >= this.bufferEnd) {
            // At the file tail with spare room, the window grows by one byte to append, without
            // touching the file.
            if ((this.endOfFile) && (this.bufferEnd < this.bufferLimit)) {
                this.bufferEnd += 1L;
            } else {
                seek(this.position);
                // After moving the window, a write exactly at its data end extends the valid range
                // by one byte.
                if (this.position == this.bufferEnd) {
                    this.bufferEnd += 1L;
                }
            }
        }
        this.buffer[((int) (this.position - this.bufferStart))] = (byte) i;
        this.position += 1L;
        this.syncPending = true;
        this.bufferDirty = true;
    }

    public void write(byte[] bytes) throws IOException {
        write(bytes, 0, bytes.length);
    }

    public void write(byte[] bytes, int off, int len) throws IOException {
        // Loops because writeToBuffer copies only up to the window end. Each later pass may move
        // the window through seek, which flushes the previous one.
        while (len > 0) {
            int n = writeToBuffer(bytes, off, len);
            off += n;
            len -= n;
            this.syncPending = true;
            this.bufferDirty = true;
        }
    }

    private int writeToBuffer(byte[] bytes, int off, int len) throws IOException {
        if (this.position >= this.bufferEnd) {
            if ((this.endOfFile) && (this.bufferEnd < this.bufferLimit)) {
                // At the file tail, the whole rest of the window is opened for writing in one
                // step.
                this.bufferEnd = this.bufferLimit;
            } else {
                seek(this.position);
                if (this.position == this.bufferEnd) {
                    this.bufferEnd = this.bufferLimit;
                }
            }
        }
        // Bytes copied this pass are capped by the room left before bufferEnd.
        int avail = Math.min(len, (int) (this.bufferEnd - this.position));
        int bufferOffset = (int) (this.position - this.bufferStart);
        System.arraycopy(bytes, off, this.buffer, bufferOffset, avail);
        this.position += avail;

        return avail;
    }
}
