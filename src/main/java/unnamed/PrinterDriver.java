package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes lines in a printer's own command language.
 */
public interface PrinterDriver {

	void print(OutputStream output, String[] lines) throws IOException;
}
