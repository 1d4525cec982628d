package app.progress;

/**
 * Receives each new text value.
 */
public interface TextListener {

    void onTextChanged(String text);
}
