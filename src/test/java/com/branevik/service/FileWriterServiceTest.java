/*
 * Checks that ganerateCSV writes each row as a line of cells joined by a comma and a space into
 * <dir>/<name>.csv and returns that file. A second write must replace an earlier file rather than
 * append to it.
 */
package com.branevik.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileWriterServiceTest {
    @Test
    void csvLinesReplaceAnOldFile(@TempDir Path dir) throws Exception {
        FileWriterService writer = new FileWriterService();
        writer.ganerateCSV(List.<String[]>of(new String[] { "old", "file", "longer" }), dir.toString(), "Output");
        // A null cell prints as null and brackets pass through unchanged. The shorter second write
        // must leave nothing of the first write's longer line.
        File file = writer.ganerateCSV(List.of(new String[] { "a", "b" }, new String[] { "c", null },
                new String[] { "x[1]", "y" }), dir.toString(), "Output");
        assertEquals(dir.resolve("Output.csv").toFile(), file);
        assertEquals(List.of("a, b", "c, null", "x[1], y"), Files.readAllLines(file.toPath()));
    }
}
