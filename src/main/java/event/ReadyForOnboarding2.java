/*
 * Empty marker class whose type alone carries the signal; it holds no data.
 */
package event;

public class ReadyForOnboarding2 {

    public ReadyForOnboarding2(){

    }
}
