/*
 * Four rectangle sides, with ordinals 0 to 3 running from LEFT to BOTTOM.
 */
package unnamed;

public enum Edge {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;

    Edge(){
    }
}
