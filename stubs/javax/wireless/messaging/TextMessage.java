/* Stand-in for the WMA API (JSR 120) of the phone's SMS radio: only what the program calls. */
package javax.wireless.messaging;

public interface TextMessage extends Message {

    void setPayloadText(String text);
}
