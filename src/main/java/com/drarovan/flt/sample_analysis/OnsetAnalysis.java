package com.drarovan.flt.sample_analysis;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Finds where the notes of an audio file start: the file is read in blocks of 10 ms, and a block
 * (16-bit samples) whose level rises by more than the config's factor over the block before starts a note. The
 * onsets' span is the length the analysis gives the file.
 */
public class OnsetAnalysis {
    private final AnalysisConfig config = new AnalysisConfig(2);
    private OnsetResult result;
    private File file;

    /** The file last analysed, or null. */
    public File getFile() {
        return file;
    }

    public AnalysisConfig getConfig() {
        return config;
    }

    public OnsetResult getResult() {
        return result;
    }

    public boolean isAnalyzed() {
        return result != null && result.getTimes().length >= 2;
    }

    public boolean isReady() {
        return result != null;
    }

    /** The time from the first onset to the last. */
    public double getOnsetDuration() {
        final double[] times = result.getTimes();
        return times[times.length - 1] - times[0];
    }

    public void analyze(final File file, final double rise) throws CouldNotAnalyzeOnsetsException {
        this.file = file;
        try (AudioInputStream in = AudioSystem.getAudioInputStream(file)) {
            final AudioFormat format = in.getFormat();
            final int frameSize = format.getFrameSize();
            final int blockFrames = Math.max(1, (int) (format.getFrameRate() / 100));
            final byte[] block = new byte[blockFrames * frameSize];
            final List onsets = new ArrayList();
            double previous = 0;
            int read;
            for (int index = 0; (read = in.readNBytes(block, 0, block.length)) > 0; index++) {
                double sum = 0;
                for (int i = 0; i + 1 < read; i += 2) {
                    final int sample = format.isBigEndian() ? (block[i] << 8) | (block[i + 1] & 255) : (block[i + 1] << 8) | (block[i] & 255);
                    sum += (double) sample * sample;
                }
                final double level = Math.sqrt(sum / Math.max(1, read / 2));
                if (level > 100 && level > previous * rise) {
                    onsets.add(index * blockFrames / (double) format.getFrameRate());
                }
                previous = level;
            }
            final double[] times = new double[onsets.size()];
            for (int i = 0; i < times.length; i++) {
                times[i] = (Double) onsets.get(i);
            }
            result = new OnsetResult(times);
        } catch (final Exception e) {
            throw new CouldNotAnalyzeOnsetsException(e);
        }
    }
}
