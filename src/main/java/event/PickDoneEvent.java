/*
 * Reports a finished pick, carrying the ErrorObject passed in by the sender.
 */
package event;

import connection.ErrorObject;

public class PickDoneEvent {

    public ErrorObject errorObject;
    public PickDoneEvent(ErrorObject errorObject){
        this.errorObject = errorObject;
    }

}
