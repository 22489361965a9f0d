package unnamed;

/**
 * Work that a wait screen runs in the background.
 */
public interface Job {

	void run() throws Exception;
}
