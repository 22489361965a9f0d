package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Data kept in a record store.
 */
public interface Persistable {

	void read(DataInputStream input) throws IOException;

	void write(DataOutputStream output) throws IOException;
}
