/*
 * Carries one flag, isSending, telling whether a send is in progress.
 */
package event;

public class SendingEvent {

    public boolean isSending;

    public SendingEvent(boolean isSending){
        this.isSending = isSending;
    }
}
