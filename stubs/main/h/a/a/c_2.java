/*
 * Stands in for h.a.a.c_2, the obfuscated name of an about-page library's item (no registry serves
 * it under this name): a title and an optional gravity, shown by a_2 as one TextView.
 */
package h.a.a;

public class c_2 {
    String title;
    Integer gravity;

    public c_2 a(String title) {
        this.title = title;
        return this;
    }

    public c_2 a(Integer gravity) {
        this.gravity = gravity;
        return this;
    }
}
