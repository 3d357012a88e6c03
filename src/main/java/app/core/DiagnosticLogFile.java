/*
 * Appends lines to a size-capped log file, rotating it into numbered backups. writeEntry runs each
 * write in order: it makes the directory, rotates when the next line would push the active file
 * past maxBytes, appends the line, then removes any backup numbered maxFiles. Every step swallows
 * its own exceptions, so a failed write drops the line without telling the caller.
 */
package app.core;

import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;

import kotlin.text.StringsKt;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

public final class DiagnosticLogFile {
    @NonNull private final File directory;
    @NonNull private final File activeFile;
    @NonNull private final Charset charset = Charsets.UTF_8;
    public final long maxBytes;
    public final int maxFiles;

    public DiagnosticLogFile(File directory, long maxBytes, int maxFiles) { this.directory = directory; this.maxBytes = maxBytes; this.maxFiles = maxFiles; activeFile = new File(directory, "app-diagnostics.log"); }
    /**
     * Rotation must run before append so the size check covers the line about to be written. With
     * maxFiles 3, the old .1 becomes .2 and the active file becomes .1.
     */
    public final void writeEntry(String line) { if (!ensureDirectory()) return; rotateIfNeeded(line); append(line); deleteOldestRotation(); }
    /**
     * Returns false when the directory is missing and cannot be made, which makes writeEntry drop
     * the line.
     */
    public final boolean ensureDirectory() { try { return directory.exists() ? true : directory.mkdirs(); } catch (Throwable ignored) { return false; } }
    // Shifts numbered backups up by one and moves the active file to ".1" once the next line would exceed maxBytes.
    public final void rotateIfNeeded(String line) { try { if (!activeFile.exists()) return; int bytesToAdd = line.getBytes(charset).length + 1; long sizeAfterWrite = activeFile.length() + (long) bytesToAdd; if (sizeAfterWrite <= maxBytes) return; int count = RangesKt.coerceAtLeast(maxFiles, 1); File lastRotated = new File(directory, "app-diagnostics.log." + (count - 1)); if (lastRotated.exists()) lastRotated.delete(); if (count > 1) { File firstRotated = new File(directory, "app-diagnostics.log.1"); for (int index = count - 2; index > 0; index--) { File older = new File(directory, "app-diagnostics.log." + index); File newer = new File(directory, "app-diagnostics.log." + (index + 1)); if (older.exists()) { if (newer.exists()) newer.delete(); older.renameTo(newer); } } if (firstRotated.exists()) firstRotated.delete(); activeFile.renameTo(firstRotated); } else { activeFile.delete(); } } catch (Throwable ignored) { } }
    /**
     * Opens in append mode on each call and closes in finally. A newline byte is added only when
     * the line lacks one, yet rotateIfNeeded always budgets one extra byte for it.
     */
    public final void append(String line) { FileOutputStream fileOutputStream = null; try { fileOutputStream = new FileOutputStream(activeFile, true); fileOutputStream.write(line.getBytes(charset)); if (!StringsKt.endsWith(line, "\n", false)) fileOutputStream.write(10); fileOutputStream.flush(); } catch (Throwable ignored) { } finally { try { if (fileOutputStream != null) fileOutputStream.close(); } catch (Throwable ignoredClose) { } } }
    /**
     * maxFiles below 1 counts as 1, the same bound rotateIfNeeded uses.
     */
    public final void deleteOldestRotation() { try { int count = RangesKt.coerceAtLeast(maxFiles, 1); File oldest = new File(directory, "app-diagnostics.log." + count); if (oldest.exists()) { oldest.delete(); } } catch (Throwable ignored) { } }

}
