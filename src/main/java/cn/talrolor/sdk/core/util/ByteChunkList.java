/*
 * Collects written bytes into a list of byte-array chunks drawn from a static pool that every
 * instance shares. write fills the last chunk and adds new ones as needed, takeChunk hands chunks
 * back in write order, and size sums their filled lengths. Whoever holds a chunk returns it to the
 * pool with recycle. Pool entries are soft references registered with a queue, so chunks the
 * garbage collector clears are dropped from the pool on the next obtain.
 */
package cn.talrolor.sdk.core.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.ListIterator;

public class ByteChunkList {
    private static final LinkedList<SoftReference<ByteChunk>> pool = new LinkedList<SoftReference<ByteChunk>>();
    private static final ReferenceQueue<ByteChunk> queue = new ReferenceQueue<ByteChunk>();
    private LinkedList<ByteChunk> chunks = new LinkedList<ByteChunk>();
    /**
     * Reuses the first pooled chunk if it is still reachable, and otherwise allocates one of at
     * least 8192 bytes. A reused chunk may be smaller than minimumSize; write tolerates this by
     * looping until every byte is placed.
     */
    private ByteChunk obtainChunk(int minimumSize) {
        ByteChunk result = null;
        int size = minimumSize;
        if (size < 8192) {
            size = 8192;
        }
        synchronized (pool) {
            purgeCleared();
            if (!pool.isEmpty()) {
                result = pool.removeFirst().get();
            }
            if (result == null) {
                result = new ByteChunk(size);
            }
        }
        return result;
    }
    /**
     * Removes from the pool each soft reference that the collector has cleared and enqueued, so
     * the pool holds no dead entries when obtainChunk reads its head.
     */
    private void purgeCleared() {
        while (true) {
            SoftReference<ByteChunk> reference = (SoftReference<ByteChunk>) queue.poll();
            if (reference == null) {
                break;
            }
            pool.remove(reference);
        }
    }
    public static class ByteChunk {
        public byte[] data;
        public int length;

        public ByteChunk(int size) {
            data = new byte[size];
            length = 0;
        }
        /**
         * Resets length so the next user starts empty. After this call the chunk can be handed to
         * any list, so the caller must stop using it.
         */
        public void recycle() {
            length = 0;
            synchronized (pool) {
                pool.offer(new SoftReference<ByteChunk>(this, queue));
                pool.notifyAll();
            }
        }
    }
    public synchronized ByteChunk takeChunk() {
        return chunks.isEmpty() ? null : chunks.removeFirst();
    }
    public synchronized void write(byte[] data, int offset, int length) {
        int written = 0;
        while (written < length) {
            ByteChunk chunk = null;
            if (chunks.isEmpty()) {
                chunk = obtainChunk(length - written);
                chunks.addLast(chunk);
            }else {
                chunk = chunks.getLast();
                if (chunk.length == chunk.data.length) {
                    chunk = obtainChunk(length - written);
                    chunks.addLast(chunk);
                }
            }
            // Example: writing 3000 bytes into an empty list fills part of one 8192-byte chunk. A
            // following write of 6000 puts 5192 bytes into that chunk and 808 into a fresh one.
            int toWrite = Math.min(length - written, chunk.data.length - chunk.length);
            System.arraycopy(data, offset, chunk.data, chunk.length, toWrite);
            chunk.length += toWrite;
            written += toWrite;
            offset += toWrite;
        }
    }
    public synchronized int size() {
        int size = 0;
        ListIterator<ByteChunk> iter = chunks.listIterator(0);

        while (iter.hasNext()) {
            ByteChunk c = iter.next();
            size += c.length;
        }

        return size;
    }
}
