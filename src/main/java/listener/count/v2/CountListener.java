package listener.count.v2;

/**
 * One abstract method, so a lambda can implement it.
 */
public interface CountListener {

    void onCountChanged(int value);
}
