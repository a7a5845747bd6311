/*
 * Callback interface that receives a single integer whenever a count changes.
 */
package app.hire.ui;

public interface CountListener {

    void onCountChanged(int value);
}
