/*
 * A class with no members; EarningViewModel creates one.
 */
package app.earning.data;

public class EarningRepository {
}
