/*
 * Unchecked exception, an IllegalArgumentException, carrying a message and the cause.
 */
package app.collector;

public class ScanException extends IllegalArgumentException {

    public ScanException(String message, Throwable cause){
        super(message,cause);
    }

}
