/*
 * Holds an int and a string, set once by the constructor, in package-visible fields.
 */
package veltania.kulana.tools.christmasapp;

public class Santa {
    int res;
    String txt;

    public Santa(int res, String txt) {
        this.res = res;
        this.txt = txt;
    }
}
