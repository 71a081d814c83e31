/*
 * Writes documents as a single UTF-8 JSON object and reads metadata back from either such a
 * document or an audio file. write places the format name, version, metadata and document under
 * fixed keys. readMetadata loads the whole file and routes it by its first byte: content starting
 * with '{' goes to the JSON header check, and anything else goes to javax.sound.sampled. The
 * header check rejects a wrong format name, or a version that is missing, not a number, or newer
 * than the one this class writes.
 */
package com.drarovan.flt.file.format;

import com.drarovan.base.json.JsonWriter;
import com.drarovan.base.json.parser.JsonObject;
import com.drarovan.base.json.parser.JsonParser;
import com.drarovan.base.json.scanner.JSONException;
import com.drarovan.base.serial.SerializationException;
import com.drarovan.base.serial.file.InvalidFileHeaderException;
import com.drarovan.base.serial.file.UnknownSerializationFormatException;
import com.drarovan.base.serial.file.UnsupportedFileFormatVersionException;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/** The program's document format: a JSON header (format name and version), the metadata the library reads, and the document tree. */
public class FloatFileFormat {

	static final String FORMAT_NAME = "Drarovan Studio Document";
	static final long VERSION = 1;

	/** Writes a document: its header (format name and version), metadata and document tree as JSON. */
	public void write(final File file, final Map metadata, final Map document) throws IOException {
		// A LinkedHashMap keeps insertion order, so a writer that walks the map puts the header
		// keys before the metadata and the document.
		final Map content = new LinkedHashMap();
		content.put("format", FORMAT_NAME);
		content.put("version", VERSION);
		content.put("metadata", metadata);
		content.put("document", document);
		// Files.write with no options creates the file or truncates an existing one, then writes
		// the whole JSON text.
		Files.write(file.toPath(), JsonWriter.write(content).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The metadata of a file: a document's from its header; an audio file's (length in seconds,
	 * sample rate, channels and bits) through javax.sound.sampled.
	 */
	public Map<String, Object> readMetadata(final File file) throws SerializationException {
		final byte[] bytes;
		try {
			bytes = Files.readAllBytes(file.toPath());
		} catch (final IOException e) {
			throw new SerializationException("Cannot read " + file + ": " + e.getMessage());
		}
		// Only the first byte decides the path, so a document with leading whitespace or a
		// byte-order mark goes to the audio path. An empty file also takes the audio path.
		if (bytes.length > 0 && bytes[0] == '{') {
			// The JSON parser reads the file from disk again; the bytes already loaded are not
			// reused.
			return readDocumentMetadata(file);
		}
		try {
			final AudioFileFormat audio = AudioSystem.getAudioFileFormat(new ByteArrayInputStream(bytes));
			final Map<String, Object> metadata = new LinkedHashMap<>();
			// The length in seconds is the frame count divided by the frame rate. For example,
			// 88200 frames at 44100 frames per second gives 2.0.
			metadata.put("length", audio.getFrameLength() / (double) audio.getFormat().getFrameRate());
			metadata.put("sampleRate", (double) audio.getFormat().getSampleRate());
			// The channel count and bit depth are stored as Long and the sample rate as Double.
			// Readers should therefore convert through Number, as MetadataReader.readLength does.
			metadata.put("channels", (long) audio.getFormat().getChannels());
			metadata.put("bits", (long) audio.getFormat().getSampleSizeInBits());
			return metadata;
		} catch (final UnsupportedAudioFileException | IOException e) {
			// Unrecognised audio and stream errors both end up as this one exception type.
			throw new UnknownSerializationFormatException("Neither a document nor an audio file: " + file);
		}
	}

	private static Map<String, Object> readDocumentMetadata(final File file) throws SerializationException {
		final JsonObject content;
		try {
			content = JsonParser.parse(file);
		} catch (final IOException | JSONException e) {
			throw new InvalidFileHeaderException("Not a document file: " + e.getMessage());
		}
		// The constant's equals is called on the file's value, so a missing or non-string format
		// entry simply fails the check.
		if (!FORMAT_NAME.equals(content.get("format"))) {
			throw new InvalidFileHeaderException("Not a document file");
		}
		final Object version = content.get("version");
		// Versions up to the current one pass; with VERSION at 1, a version of 2 is rejected. A
		// fraction is cut by longValue before the compare, so 1.5 counts as 1 and passes.
		if (!(version instanceof Number) || ((Number) version).longValue() > VERSION) {
			throw new UnsupportedFileFormatVersionException("Unsupported document version " + version);
		}
		final Object metadata = content.get("metadata");
		// A missing metadata entry, or one that is not a JSON object, gives an empty map rather
		// than an error. A valid header without metadata therefore still reads.
		return metadata instanceof Map ? (Map<String, Object>) metadata : new LinkedHashMap<>();
	}
}
