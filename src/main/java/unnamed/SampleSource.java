package unnamed;

import com.drarovan.flt.document.file.FileLocation;
import com.drarovan.flt.sample_analysis.SampleAnalysis;
import java.io.IOException;

/** Reads samples and multi-sample presets for the sampler. */
public interface SampleSource {

	SampleAnalysis analyzeSample(FileLocation file) throws IOException;

	SampleList loadPresetSamples(MultisamplePresetData data, FileLocation bundleDirectory) throws IOException;
}
