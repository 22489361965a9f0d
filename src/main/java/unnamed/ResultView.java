package unnamed;

/**
 * A screen that shows a response.
 */
public interface ResultView {

	void setContent(String text);
}
