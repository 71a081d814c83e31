package unnamed;

import java.util.List;

/** Recovers the documents that an earlier run left open. */
public interface DocumentRecoveryHost {

	void recoverDocuments(List files, List uuids);
}
