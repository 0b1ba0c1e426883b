/*
 * Stands in for mehdi.sakout.aboutpage.Element, an item of the android-about-page library: a title
 * (setTitle) and an optional gravity (setGravity), shown by AboutPage as one TextView.
 */
package mehdi.sakout.aboutpage;

public class Element {
    String title;
    Integer gravity;

    public Element setTitle(String title) {
        this.title = title;
        return this;
    }

    public Element setGravity(Integer gravity) {
        this.gravity = gravity;
        return this;
    }
}
