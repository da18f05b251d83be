// Stand-in server (see StandInServer): the lost back end's database. It holds the catalogue read from
// stubs/standin/catalogue.txt, what the app posts (users, OTPs, complaints, poll answers, reviews, shared documents,
// gallery photos, marriage registrations and their attachments) and the files it serves, all in memory.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Store {
    static final String DATE_FORMAT = "MM/dd/yyyy HH:mm:ss";
    private static final String DEFAULT_FILE = "stubs/standin/catalogue.txt";
    // The colours of the catalogue's pictures, one after another, so that pictures side by side differ.
    private static final int[] COLOURS = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292,
            0x7986CB, 0xDCE775, 0xA1887F, 0x4FC3F7, 0x90A4AE};
    private int pictures;

    final String base;
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    // Served files by path ("/files/..."), and the last OTP given to each mobile number.
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> otps = new HashMap<>();

    Store(String base, String text) {
        this.base = base;
        List<Map<String, String>> rows = null;
        String[] columns = null;
        for (String line : text.split("\r?\n")) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[") && line.trim().endsWith("]")) {
                rows = table(line.trim().substring(1, line.trim().length() - 1));
                columns = null;
            } else if (columns == null) {
                columns = line.split("\t");
            } else {
                String[] cells = line.split("\t", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    String v = i < cells.length ? cells[i].replace("{base}", base) : "";
                    row.put(columns[i], v);
                    if (v.startsWith(base + "/files/")) seedFile(v.substring(base.length()));
                }
                rows.add(row);
            }
        }
    }

    // The catalogue: the system property mckarnal.standin.data, else stubs/standin/catalogue.txt under the working
    // directory, else standin/catalogue.txt on the classpath.
    static String readCatalogue() throws IOException {
        String path = System.getProperty("mckarnal.standin.data");
        File f = new File(path != null ? path : DEFAULT_FILE);
        if (path != null || f.isFile()) {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        }
        InputStream in = Store.class.getResourceAsStream("catalogue.txt");
        if (in == null) throw new IOException("No catalogue: " + f.getAbsolutePath());
        try {
            return new String(Params.readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    List<Map<String, String>> table(String name) {
        List<Map<String, String>> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    // The first row of the table whose column holds the value, or null.
    Map<String, String> find(String table, String column, Object value) {
        String v = String.valueOf(value);
        for (Map<String, String> row : table(table)) {
            if (v.equalsIgnoreCase(row.get(column))) return row;
        }
        return null;
    }

    List<Map<String, String>> findAll(String table, String column, Object value) {
        String v = String.valueOf(value);
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : table(table)) {
            if (v.equalsIgnoreCase(row.get(column))) found.add(row);
        }
        return found;
    }

    // One more than the largest id of the table, and at least first.
    long nextId(String table, String column, long first) {
        long next = first;
        for (Map<String, String> row : table(table)) {
            next = Math.max(next, num(row.get(column)) + 1);
        }
        return next;
    }

    // Keeps an uploaded file and returns its address.
    String saveFile(String path, byte[] bytes) {
        files.put(path, bytes);
        return base + path;
    }

    static long num(String s) {
        try {
            return Long.parseLong(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    // The catalogue's own files: images get a small picture in the next of COLOURS, PDFs a one-page document named
    // after the file.
    private void seedFile(String path) {
        if (files.containsKey(path)) return;
        String lower = path.toLowerCase();
        if (lower.endsWith(".pdf")) {
            String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4).replace('-', ' ');
            files.put(path, pdf(name));
        } else if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            files.put(path, png(COLOURS[pictures++ % COLOURS.length]));
        }
    }

    // A 16 x 16 PNG picture of one colour (0xRRGGBB).
    static byte[] png(int rgb) {
        byte[] rows = new byte[16 * 49];
        for (int i = 0; i < rows.length; i++) {
            int x = i % 49; // byte 0 of a row is its filter, none
            rows[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
        }
        Deflater deflater = new Deflater();
        deflater.setInput(rows);
        deflater.finish();
        byte[] data = new byte[rows.length + 64];
        int length = deflater.deflate(data);
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", Arrays.copyOf(data, length));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(name, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    static byte[] pdf(String text) {
        String safe = text.replace("\\", "").replace("(", "").replace(")", "");
        String stream = "BT /F1 18 Tf 72 770 Td (" + safe + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            sb.append(String.format("%010d 00000 n \n", offset));
        }
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
