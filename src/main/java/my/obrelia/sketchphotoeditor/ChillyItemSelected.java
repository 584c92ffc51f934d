/*
 * Declares a single no-argument callback method, isImageSelected, for implementers.
 */
package my.obrelia.sketchphotoeditor;

public interface ChillyItemSelected {
    void isImageSelected();
}
