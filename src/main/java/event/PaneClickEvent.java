/*
 * Carries a clicked pane position and a catogory string; LOG_OUT is a string constant defined
 * alongside them.
 */
package event;

public class PaneClickEvent {

    public static final String LOG_OUT = "LOG_OUT";
    public int position;
    public String catogory;

    public PaneClickEvent(int position, String catogory){
        this.position = position;
        this.catogory = catogory;
    }
}
