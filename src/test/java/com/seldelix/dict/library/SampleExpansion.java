/*
 * Writes a complete expansion file in two stages. First it opens an SQLite database through JDBC
 * at the target path and fills three tables: `dict` with deflated articles, `abr` with plain
 * abbreviations, and `pack` with the deflated pronunciation. Then it reopens the same file as raw
 * bytes, extends it to `FILE_SIZE` and writes two morphology tries at fixed offsets past the
 * database. `morphSection` turns "FORM|LEMMA" strings into the trie layout described on it.
 */
package com.seldelix.dict.library;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.Deflater;

/**
 * Builds the small sample main expansion file that the start and the tests download: an SQLite
 * dictionary padded to en_morph_offset, then the English and the Russian morphology sections, each
 * padded to 8 KiB, apk_file_size bytes in all.
 */
public final class SampleExpansion {
    /**
     * 64 KiB: the database must end before this point.
     */
    public static final int EN_MORPH_OFFSET = 65536;
    /**
     * EN_MORPH_OFFSET plus one 8 KiB section (65536 + 8192).
     */
    public static final int RU_MORPH_OFFSET = 73728;
    /**
     * RU_MORPH_OFFSET plus one 8 KiB section (73728 + 8192), so the Russian section ends exactly
     * at the end of the file.
     */
    public static final int FILE_SIZE = 81920;

    /** Head words in the dictionary's order, each with its article in the dictionary markup. */
    public static final String[][] ARTICLES = {
            {"cat", "<wav>cat.ogg</wav> <t>kæt</t> _n. 1. кошка 2. кот; see <r>dog</r>"},
            {"dog", "<t>dɔg</t> _n. собака; see <r>cat</r>"},
            {"go", "<t>gəu</t> _v. _I<udr>идти</udr> 1.<r>leave</r> уходить 2. ехать"},
            {"house", "<t>haus</t> _n. дом"},
            {"leaf", "<t>li:f</t> _n. лист"},
            {"leave", "<t>li:v</t> _v. 1. уходить 2. оставлять"},
            {"mouse", "<t>maus</t> _n. мышь"},
            {"дом", "_м. 1> house 2> home"},
            {"кот", "_м. tomcat; см. <r>собака</r>"},
            {"собака", "_ж. dog"},
    };
    /**
     * Stored without compression. `insert` sets no size column for these rows, matching the
     * two-column `abr` table.
     */
    static final String[][] ABBREVIATIONS = {
            {"_n.", "noun"}, {"_v.", "verb"}, {"_м.", "мужской род"}, {"_ж.", "женский род"},
    };
    /**
     * Each entry is a word form, a '|' and its lemma. The '|' becomes one more letter of the trie
     * alphabet. LEAVES appears twice, so both lemmas share the path through "LEAVES|" and split
     * after it.
     */
    static final String[] EN_FORMS = {"CATS|CAT", "WENT|GO", "MICE|MOUSE", "LEAVES|LEAF", "LEAVES|LEAVE", "HOUSES|HOUSE"};
    static final String[] RU_FORMS = {"ДОМА|ДОМ", "КОТЫ|КОТ", "КОТА|КОТ", "СОБАКИ|СОБАКА"};

    /** The pronunciation entry cat.ogg: a short Ogg Vorbis tone, 8000 Hz mono. */
    private static byte[] pronunciation() throws IOException {
        try (InputStream in = SampleExpansion.class.getResourceAsStream("cat.ogg")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until `read` returns -1 at the end of the stream. This assumes the resource
            // exists next to this class; a missing resource leaves `in` null.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public static File build(File file) throws IOException, SQLException {
        // Removes any earlier file so that SQLite creates a new database. Otherwise the CREATE
        // TABLE statements would meet existing tables.
        file.delete();
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
             Statement st = db.createStatement()) {
            st.execute("CREATE TABLE dict (word TEXT, trans BLOB, trans_uncompessed_size INTEGER)");
            st.execute("CREATE TABLE abr (abr TEXT, description BLOB)");
            st.execute("CREATE TABLE pack (entry TEXT, content BLOB, content_uncompessed_size INTEGER)");
            // Article rows store deflated UTF-8 bytes plus the length before compression.
            insert(db, "INSERT INTO dict VALUES (?, ?, ?)", ARTICLES, true);
            insert(db, "INSERT INTO abr VALUES (?, ?)", ABBREVIATIONS, false);
            try (PreparedStatement ps = db.prepareStatement("INSERT INTO pack VALUES (?, ?, ?)")) {
                byte[] ogg = pronunciation();
                ps.setString(1, "cat.ogg");
                ps.setBytes(2, deflate(ogg));
                ps.setInt(3, ogg.length);
                ps.execute();
            }
        }
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // The database's size is only known after SQLite has written it. If it reached past
            // the first section, that section would overwrite database pages.
            if (out.length() > EN_MORPH_OFFSET) {
                throw new IOException("sample dictionary outgrew " + EN_MORPH_OFFSET + " bytes");
            }
            // Fixes the total length first, so each seek below lands inside the file, whatever the
            // database's size.
            out.setLength(FILE_SIZE);
            out.seek(EN_MORPH_OFFSET);
            out.write(morphSection(EN_FORMS));
            out.seek(RU_MORPH_OFFSET);
            out.write(morphSection(RU_FORMS));
        }
        return file;
    }

    private static void insert(Connection db, String sql, String[][] rows, boolean compressed) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (String[] row : rows) {
                byte[] text = row[1].getBytes(StandardCharsets.UTF_8);
                ps.setString(1, row[0]);
                ps.setBytes(2, compressed ? deflate(text) : text);
                // Only the compressed tables have a third column for the uncompressed size.
                if (compressed) {
                    ps.setInt(3, text.length);
                }
                ps.execute();
            }
        }
    }

    /**
     * Uses the default `Deflater`, so the output is zlib-wrapped deflate data. The loop drains it
     * in 1 KiB pieces until `finished()` reports that all input has been flushed.
     */
    private static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        // Frees the deflater's native memory, which is not released until `end` is called or the
        // object is collected.
        deflater.end();
        return out.toByteArray();
    }

    /**
     * A morphology section as MorphDictionary reads it, little-endian: the alphabet size and its
     * letters in ascending order, the node count, the value count, each node's first value index
     * (high bit set on a leaf), then the values (letter index in the high byte, target node below).
     */
    static byte[] morphSection(String[] entries) {
        // The TreeSet sorts the letters, so each letter's index in `alphabet` is its rank. That is
        // the ascending order the section header promises.
        TreeSet<Character> letters = new TreeSet<Character>();
        for (String entry : entries) {
            for (char c : entry.toCharArray()) {
                letters.add(c);
            }
        }
        List<Character> alphabet = new ArrayList<Character>(letters);
        // The trie as a list of nodes, with node 0 as the root. Each node maps a letter index to a
        // child node number, and nodes are numbered in the order they are created, so a node's
        // number is its position in this list.
        List<TreeMap<Integer, Integer>> children = new ArrayList<TreeMap<Integer, Integer>>();
        children.add(new TreeMap<Integer, Integer>());
        for (String entry : entries) {
            int node = 0;
            for (char c : entry.toCharArray()) {
                int letter = alphabet.indexOf(c);
                // Shared prefixes reuse existing nodes. A node is only added when no edge exists
                // yet for this letter.
                Integer next = children.get(node).get(letter);
                if (next == null) {
                    next = children.size();
                    children.add(new TreeMap<Integer, Integer>());
                    children.get(node).put(letter, next);
                }
                node = next;
            }
        }
        // Every node but the root has exactly one incoming edge, so the edge (value) count is the
        // node count minus one.
        int values = children.size() - 1;
        // The section is a fixed 8 KiB. Tries that need more would make a put throw
        // BufferOverflowException.
        ByteBuffer out = ByteBuffer.allocate(8192).order(ByteOrder.LITTLE_ENDIAN);
        out.putInt(alphabet.size());
        for (char c : alphabet) {
            out.putChar(c);
        }
        out.putInt(children.size());
        out.putInt(values);
        int base = 0;
        for (TreeMap<Integer, Integer> node : children) {
            // `base` is the number of edges of all earlier nodes, which is where this node's
            // values start. For EN_FORMS the root has five edges (C, W, M, L, H; both LEAVES share
            // L), so node 1 starts at value 5. A node with no edges gets the high bit set.
            out.putInt(node.isEmpty() ? base | 0x80000000 : base);
            base += node.size();
        }
        // Edges are written node by node, in ascending letter index within a node because of the
        // TreeMap. This keeps each node's values at the offsets computed above.
        for (TreeMap<Integer, Integer> node : children) {
            for (java.util.Map.Entry<Integer, Integer> edge : node.entrySet()) {
                // Packs the letter index into the top byte and the target node into the low 24
                // bits. Node numbers must stay below 2^24.
                out.putInt(edge.getKey() << 24 | edge.getValue());
            }
        }
        return out.array();
    }
}
