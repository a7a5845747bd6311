package roz.post.task.earnmoney.view;

/**
 * Called by the payment and rating screens before they start a fresh MainActivity task.
 */
public class PaymentFlow {

    /**
     * The payment screens keep no static state of their own: each is finished by the new task,
     * and the fresh MainActivity loads its lists again, so there is nothing to clear here.
     */
    public static void reset() {
    }
}
