/*
 * Turns objects into bytes and back, and links documents to files.
 */
package unnamed;

/** What the application offers to its parts under this name. */
public interface SerializationHost {
	byte[] serializeToBytes(Object source);
	SerializedObject deserializeObject(byte[] data) throws java.io.IOException;
	/**
	 * Unlike deserializeObject, this fills a target the caller already has, rather than returning
	 * a new object.
	 */
	void deserializeInto(Object target, byte[] data) throws java.io.IOException;
	void attachDocumentFile(Object target, com.drarovan.flt.document.file.FileEntry sourceFile, com.drarovan.flt.library.metadata.master.FileMetadata metadata);
	Object getEmptyDocument();
	Object serializeClipAsObject(ClipModel clip);
	Object serializeDeviceAsObject(com.drarovan.flt.document.core.master.device.DeviceSelection device);
}
