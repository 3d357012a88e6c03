package app.core;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Writes crash reports (one JSON line each) straight to a file in the crash directory, so they
 * survive the process dying, and leaves a marker that the next start reads once.
 */
public final class CrashFileWriter {
    private final File directory;
    private final long maxFileBytes;
    private final int maxFiles;

    public CrashFileWriter(File directory, long maxFileBytes, int maxFiles) {
        this.directory = directory;
        this.maxFileBytes = maxFileBytes;
        this.maxFiles = maxFiles;
    }

    // Bit 1 of mask takes the default size (256 KB), bit 2 the default file count (2).
    public CrashFileWriter(File directory, long maxFileBytes, int maxFiles, int mask, DefaultConstructorMarker marker) {
        this(directory, (mask & 2) != 0 ? 262144L : maxFileBytes, (mask & 4) != 0 ? 2 : maxFiles);
    }

    private File file(int index) {
        return new File(directory, index == 0 ? LogConfig.CRASH_FILE_NAME : LogConfig.CRASH_FILE_NAME + "." + index);
    }

    public synchronized void write(String json) {
        try {
            directory.mkdirs();
            File active = file(0);
            if (active.length() > maxFileBytes) {
                for (int i = maxFiles - 1; i >= 1; i--) {
                    File from = file(i - 1);
                    File to = file(i);
                    to.delete();
                    from.renameTo(to);
                }
            }
            try (FileOutputStream out = new FileOutputStream(active, true)) {
                out.write((json + "\n").getBytes(StandardCharsets.UTF_8));
                out.getFD().sync();
            }
            new File(directory, LogConfig.CRASH_MARKER_FILE_NAME).createNewFile();
        } catch (Throwable ignored) {
        }
    }

    /** Every stored report line, oldest file first. */
    public synchronized List<String> readReports() {
        List<String> lines = new ArrayList<>();
        for (int i = maxFiles - 1; i >= 0; i--) {
            File f = file(i);
            if (!f.isFile()) continue;
            try {
                for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                    if (!line.trim().isEmpty()) lines.add(line);
                }
            } catch (Throwable ignored) {
            }
        }
        return lines;
    }

    /** True once after a crash was written: the marker is removed as it is read. */
    public synchronized boolean hasPreviousCrash() {
        File marker = new File(directory, LogConfig.CRASH_MARKER_FILE_NAME);
        return marker.exists() && marker.delete();
    }
}
