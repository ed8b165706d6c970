/*
 * Mutable event with an emotion code and a name set through setters; until they are set, emotion
 * is 0 and name is null.
 */
package event;

public class MomentSharedEvent {
    private int emotion;
    private String name;

    public void setEmotion(int emotion) {
        this.emotion = emotion;
    }

    public int getEmotion() {
        return emotion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
