// Stand-in for the native engine (libmini.so): its LZMA decompressor (OpLzmaDecompressor), which
// takes a .lzma stream (13-byte header: properties, dictionary size, uncompressed size) chunk by
// chunk and writes what it decodes to a file.
package natives;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/** A streaming LZMA decoder writing to a file. */
final class Lzma extends Native {
    /** Input a single symbol can take at most: decoding waits for this much, until the end. */
    private static final int MARGIN = 20;
    private static final int STATES = 12;

    /** Thrown when the input runs out in the middle of a symbol. */
    private static final class Truncated extends IOException {
        Truncated() {
            super("truncated LZMA data");
        }
    }

    private final int bufferSize;
    private OutputStream out;
    private byte[] buf = new byte[4096];
    private int pos;
    private int end;
    private boolean failed;
    private boolean done;
    private boolean started;

    private int lc;
    private int lp;
    private int pb;
    private long remaining;
    private byte[] dict;
    private int dictPos;
    private long total;
    private int range;
    private int code;
    private int state;
    private int rep0;
    private int rep1;
    private int rep2;
    private int rep3;
    private short[] isMatch;
    private short[] isRep;
    private short[] isRepG0;
    private short[] isRepG1;
    private short[] isRepG2;
    private short[] isRep0Long;
    private short[] literal;
    private short[] posSlot;
    private short[] posSpecial;
    private short[] align;
    private short[] matchLength;
    private short[] repLength;

    Lzma(int bufferSize) {
        this.bufferSize = Math.max(bufferSize, 4096);
    }

    boolean initialize(String path) {
        close();
        pos = 0;
        end = 0;
        failed = false;
        done = false;
        started = false;
        try {
            out = new BufferedOutputStream(new FileOutputStream(path), bufferSize);
            return true;
        } catch (IOException e) {
            failed = true;
            return false;
        }
    }

    /** Takes all the input given; returns its length, or -1 when the data is bad. */
    int decompress(byte[] input, int length) {
        if (failed || out == null || length < 0 || length > input.length) {
            return -1;
        }
        if (end + length > buf.length) {
            System.arraycopy(buf, pos, buf, 0, end - pos);
            end -= pos;
            pos = 0;
            if (end + length > buf.length) {
                byte[] bigger = new byte[Math.max(buf.length * 2, end + length)];
                System.arraycopy(buf, 0, bigger, 0, end);
                buf = bigger;
            }
        }
        System.arraycopy(input, 0, buf, end, length);
        end += length;
        try {
            run(false);
        } catch (IOException e) {
            failed = true;
            return -1;
        }
        return length;
    }

    /** Decodes what is left, then closes the output. */
    void deinitialize() {
        if (!failed && out != null) {
            try {
                run(true);
            } catch (IOException e) {
                failed = true;
            }
        }
        close();
    }

    private void close() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                failed = true;
            }
            out = null;
        }
    }

    private void run(boolean last) throws IOException {
        if (!started) {
            if (end - pos < 18 && !last) {
                return;
            }
            start();
        }
        // At the end the range coder may still hold the last symbols without more input.
        while (!done && remaining != 0 && (last || end - pos >= MARGIN)) {
            symbol();
        }
        out.flush();
    }

    private int next() throws IOException {
        if (pos >= end) {
            throw new Truncated();
        }
        return buf[pos++] & 0xFF;
    }

    private static short[] probs(int size) {
        short[] p = new short[size];
        Arrays.fill(p, (short) 1024);
        return p;
    }

    private void start() throws IOException {
        int props = next();
        if (props >= 9 * 5 * 5) {
            throw new IOException("bad LZMA properties");
        }
        lc = props % 9;
        lp = props / 9 % 5;
        pb = props / 45;
        int dictSize = 0;
        for (int i = 0; i < 4; i++) {
            dictSize |= next() << (8 * i);
        }
        remaining = 0;
        for (int i = 0; i < 8; i++) {
            remaining |= (long) next() << (8 * i);
        }
        // The .lzma header allows dictionary sizes up to 4 GiB, but this stub caps the buffer at 1
        // GiB. A larger size, or one whose top bit makes it negative as an int, gets a 1 GiB
        // buffer instead. A stream whose matches reach further back than that then fails in check
        // with a distance error.
        dict = new byte[dictSize < 0 || dictSize > (1 << 30) ? 1 << 30 : Math.max(dictSize, 4096)];
        dictPos = 0;
        total = 0;
        if (next() != 0) {
            throw new IOException("bad LZMA stream");
        }
        range = -1;
        code = 0;
        for (int i = 0; i < 4; i++) {
            code = code << 8 | next();
        }
        state = 0;
        rep0 = rep1 = rep2 = rep3 = 0;
        isMatch = probs(STATES << 4);
        isRep = probs(STATES);
        isRepG0 = probs(STATES);
        isRepG1 = probs(STATES);
        isRepG2 = probs(STATES);
        isRep0Long = probs(STATES << 4);
        literal = probs(0x300 << (lc + lp));
        posSlot = probs(4 << 6);
        posSpecial = probs(115);
        align = probs(16);
        matchLength = probs(514);
        repLength = probs(514);
        started = true;
    }

    private int bit(short[] p, int i) throws IOException {
        int prob = p[i];
        int bound = (range >>> 11) * prob;
        int result;
        if (Integer.compareUnsigned(code, bound) < 0) {
            range = bound;
            p[i] = (short) (prob + ((2048 - prob) >>> 5));
            result = 0;
        } else {
            range -= bound;
            code -= bound;
            p[i] = (short) (prob - (prob >>> 5));
            result = 1;
        }
        if (Integer.compareUnsigned(range, 1 << 24) < 0) {
            range <<= 8;
            code = code << 8 | next();
        }
        return result;
    }

    private int direct(int count) throws IOException {
        int result = 0;
        for (int i = 0; i < count; i++) {
            range >>>= 1;
            int bit = 0;
            if (Integer.compareUnsigned(code, range) >= 0) {
                code -= range;
                bit = 1;
            }
            result = result << 1 | bit;
            if (Integer.compareUnsigned(range, 1 << 24) < 0) {
                range <<= 8;
                code = code << 8 | next();
            }
        }
        return result;
    }

    private int tree(short[] p, int base, int bits) throws IOException {
        int m = 1;
        for (int i = 0; i < bits; i++) {
            m = (m << 1) + bit(p, base + m);
        }
        return m - (1 << bits);
    }

    private int reverseTree(short[] p, int base, int bits) throws IOException {
        int m = 1;
        int symbol = 0;
        for (int i = 0; i < bits; i++) {
            int b = bit(p, base + m);
            m = (m << 1) + b;
            symbol |= b << i;
        }
        return symbol;
    }

    private int length(short[] p, int posState) throws IOException {
        if (bit(p, 0) == 0) {
            return tree(p, 2 + (posState << 3), 3);
        }
        if (bit(p, 1) == 0) {
            return 8 + tree(p, 2 + 128 + (posState << 3), 3);
        }
        return 16 + tree(p, 2 + 256, 8);
    }

    private int distance(int len) throws IOException {
        int slot = tree(posSlot, Math.min(len, 3) << 6, 6);
        if (slot < 4) {
            return slot;
        }
        int count = (slot >>> 1) - 1;
        int dist = (2 | (slot & 1)) << count;
        if (slot < 14) {
            return dist + reverseTree(posSpecial, dist - slot - 1, count);
        }
        return dist + (direct(count - 4) << 4) + reverseTree(align, 0, 4);
    }

    private int back(int distance) {
        int i = dictPos - distance - 1;
        return dict[i < 0 ? i + dict.length : i] & 0xFF;
    }

    private void put(int b) throws IOException {
        dict[dictPos++] = (byte) b;
        if (dictPos == dict.length) {
            dictPos = 0;
        }
        out.write(b);
        total++;
        if (remaining > 0) {
            remaining--;
        }
    }

    private void symbol() throws IOException {
        int posState = (int) total & ((1 << pb) - 1);
        if (bit(isMatch, (state << 4) + posState) == 0) {
            int previous = total == 0 ? 0 : back(0);
            int base = 0x300 * ((((int) total & ((1 << lp) - 1)) << lc) + (previous >>> (8 - lc)));
            int symbol = 1;
            if (state >= 7) {
                int match = back(rep0);
                while (symbol < 0x100) {
                    int matchBit = (match >>> 7) & 1;
                    match <<= 1;
                    int b = bit(literal, base + ((1 + matchBit) << 8) + symbol);
                    symbol = symbol << 1 | b;
                    if (matchBit != b) {
                        break;
                    }
                }
            }
            while (symbol < 0x100) {
                symbol = symbol << 1 | bit(literal, base + symbol);
            }
            put(symbol & 0xFF);
            state = state < 4 ? 0 : state < 10 ? state - 3 : state - 6;
            return;
        }
        int len;
        if (bit(isRep, state) == 0) {
            rep3 = rep2;
            rep2 = rep1;
            rep1 = rep0;
            len = length(matchLength, posState);
            state = state < 7 ? 7 : 10;
            rep0 = distance(len);
            if (rep0 == -1) {
                done = true;
                return;
            }
        } else {
            if (bit(isRepG0, state) == 0) {
                if (bit(isRep0Long, (state << 4) + posState) == 0) {
                    state = state < 7 ? 9 : 11;
                    check(rep0);
                    put(back(rep0));
                    return;
                }
            } else {
                int dist;
                if (bit(isRepG1, state) == 0) {
                    dist = rep1;
                } else {
                    if (bit(isRepG2, state) == 0) {
                        dist = rep2;
                    } else {
                        dist = rep3;
                        rep3 = rep2;
                    }
                    rep2 = rep1;
                }
                rep1 = rep0;
                rep0 = dist;
            }
            len = length(repLength, posState);
            state = state < 7 ? 8 : 11;
        }
        check(rep0);
        for (int i = len + 2; i > 0 && remaining != 0; i--) {
            put(back(rep0));
        }
    }

    private void check(int distance) throws IOException {
        if (distance < 0 || distance >= dict.length || distance >= total) {
            throw new IOException("bad LZMA distance");
        }
    }
}
