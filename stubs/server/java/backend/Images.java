// Test/dev replacement for the app's backend: drawn pictures (seed placeholders, QR codes) and the update APK.
package backend;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Images {
    private Images() { }

    private static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A 240x240 striped square whose colour follows from the name, so each seed picture looks different. */
    static byte[] placeholderPng(String name) {
        int h = name.hashCode();
        int base = 0xFF000000 | (0x40 + (h & 0x7F)) << 16 | (0x40 + (h >> 8 & 0x7F)) << 8 | (0x40 + (h >> 16 & 0x7F));
        int light = base | 0x00303030;
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) for (int x = 0; x < 240; x++) img.setRGB(x, y, ((x + y) / 24) % 2 == 0 ? base : light);
        return png(img);
    }

    /** A zip standing in for the update APK; the download needs a body and a length, nothing more. */
    static byte[] apk(String version) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write(("Placeholder update package " + version + " from the test backend; not installable.\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---------------------------------------------------------------- QR code (byte mode, level L, versions 1-6, mask 0)

    private static final int[] DATA_CODEWORDS = {0, 19, 34, 55, 80, 108, 136};
    private static final int[] EC_PER_BLOCK = {0, 7, 10, 15, 20, 26, 18};
    private static final int[] BLOCKS = {0, 1, 1, 1, 1, 1, 2};

    /** A scannable QR code of the text (up to 134 bytes), 8 pixels a module with a 4-module quiet zone. */
    static byte[] qrPng(String text) {
        boolean[][] m = qr(text.getBytes(StandardCharsets.UTF_8));
        int scale = 8, size = (m.length + 8) * scale;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int my = y / scale - 4, mx = x / scale - 4;
                boolean dark = my >= 0 && mx >= 0 && my < m.length && mx < m.length && m[my][mx];
                img.setRGB(x, y, dark ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return png(img);
    }

    static boolean[][] qr(byte[] data) {
        int v = 1;
        while (v <= 6 && data.length + 2 > DATA_CODEWORDS[v]) v++;
        if (v > 6) throw new IllegalArgumentException("text too long for a QR code here");
        // data codewords: mode 0100, 8-bit length, bytes, terminator, pad bytes
        int capacity = DATA_CODEWORDS[v] * 8;
        StringBuilder bits = new StringBuilder();
        append(bits, 0b0100, 4);
        append(bits, data.length, 8);
        for (byte b : data) append(bits, b & 0xFF, 8);
        append(bits, 0, Math.min(4, capacity - bits.length()));
        while (bits.length() % 8 != 0) bits.append('0');
        for (int pad = 0xEC; bits.length() < capacity; pad ^= 0xEC ^ 0x11) append(bits, pad, 8);
        int[] codewords = new int[DATA_CODEWORDS[v]];
        for (int i = 0; i < codewords.length; i++) codewords[i] = Integer.parseInt(bits.substring(i * 8, i * 8 + 8), 2);
        // blocks with their error correction, interleaved
        int blocks = BLOCKS[v], per = codewords.length / blocks, ec = EC_PER_BLOCK[v];
        int[][] dataBlocks = new int[blocks][], ecBlocks = new int[blocks][];
        int[] divisor = rsDivisor(ec);
        for (int b = 0; b < blocks; b++) {
            dataBlocks[b] = java.util.Arrays.copyOfRange(codewords, b * per, (b + 1) * per);
            ecBlocks[b] = rsRemainder(dataBlocks[b], divisor);
        }
        int[] all = new int[codewords.length + blocks * ec];
        int k = 0;
        for (int i = 0; i < per; i++) for (int b = 0; b < blocks; b++) all[k++] = dataBlocks[b][i];
        for (int i = 0; i < ec; i++) for (int b = 0; b < blocks; b++) all[k++] = ecBlocks[b][i];

        int size = 17 + 4 * v;
        boolean[][] m = new boolean[size][size], fn = new boolean[size][size];
        for (int i = 0; i < size; i++) {
            set(m, fn, 6, i, i % 2 == 0);
            set(m, fn, i, 6, i % 2 == 0);
        }
        finder(m, fn, 3, 3);
        finder(m, fn, size - 4, 3);
        finder(m, fn, 3, size - 4);
        if (v >= 2) {
            int c = size - 7;
            for (int dy = -2; dy <= 2; dy++) for (int dx = -2; dx <= 2; dx++) set(m, fn, c + dx, c + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
        }
        format(m, fn, size);
        // data in two-column zigzags from the bottom right, mask 0 ((x + y) even flips)
        int bit = 0;
        for (int right = size - 1; right >= 1; right -= 2) {
            if (right == 6) right = 5;
            for (int vert = 0; vert < size; vert++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    int y = ((right + 1) & 2) == 0 ? size - 1 - vert : vert;
                    if (fn[y][x]) continue;
                    boolean dark = bit < all.length * 8 && ((all[bit >>> 3] >>> (7 - (bit & 7))) & 1) != 0;
                    m[y][x] = dark ^ ((x + y) % 2 == 0);
                    bit++;
                }
            }
        }
        return m;
    }

    private static void append(StringBuilder bits, int value, int length) {
        for (int i = length - 1; i >= 0; i--) bits.append((value >>> i & 1) == 1 ? '1' : '0');
    }

    private static void set(boolean[][] m, boolean[][] fn, int x, int y, boolean dark) {
        m[y][x] = dark;
        fn[y][x] = true;
    }

    private static void finder(boolean[][] m, boolean[][] fn, int cx, int cy) {
        for (int dy = -4; dy <= 4; dy++) {
            for (int dx = -4; dx <= 4; dx++) {
                int x = cx + dx, y = cy + dy, dist = Math.max(Math.abs(dx), Math.abs(dy));
                if (x >= 0 && y >= 0 && x < m.length && y < m.length) set(m, fn, x, y, dist != 2 && dist != 4);
            }
        }
    }

    /** Format information for level L (01) and mask 0, both copies, plus the dark module. */
    private static void format(boolean[][] m, boolean[][] fn, int size) {
        int data = 1 << 3;
        int rem = data;
        for (int i = 0; i < 10; i++) rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        int bits = (data << 10 | rem) ^ 0x5412;
        for (int i = 0; i <= 5; i++) set(m, fn, 8, i, (bits >>> i & 1) != 0);
        set(m, fn, 8, 7, (bits >>> 6 & 1) != 0);
        set(m, fn, 8, 8, (bits >>> 7 & 1) != 0);
        set(m, fn, 7, 8, (bits >>> 8 & 1) != 0);
        for (int i = 9; i < 15; i++) set(m, fn, 14 - i, 8, (bits >>> i & 1) != 0);
        for (int i = 0; i < 8; i++) set(m, fn, size - 1 - i, 8, (bits >>> i & 1) != 0);
        for (int i = 8; i < 15; i++) set(m, fn, 8, size - 15 + i, (bits >>> i & 1) != 0);
        set(m, fn, 8, size - 8, true);
    }

    private static int gfMul(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }

    private static int[] rsDivisor(int degree) {
        int[] result = new int[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < degree; j++) {
                result[j] = gfMul(result[j], root);
                if (j + 1 < degree) result[j] ^= result[j + 1];
            }
            root = gfMul(root, 0x02);
        }
        return result;
    }

    private static int[] rsRemainder(int[] data, int[] divisor) {
        int[] result = new int[divisor.length];
        for (int b : data) {
            int factor = b ^ result[0];
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int i = 0; i < result.length; i++) result[i] ^= gfMul(divisor[i], factor);
        }
        return result;
    }
}
