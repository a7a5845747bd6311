/*
 * Enumerates the two sign-in providers the app tells apart.
 */
package roz.post.task.earnmoney.model;

public enum AuthProvider {
    FIREBASE,
    TRUE_CALLER
}
