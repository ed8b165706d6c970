/*
 * Empty marker class whose type alone carries the signal; it holds no data.
 */
package event;

public class FinishedOnboarding5 {

    public FinishedOnboarding5(){

    }
}
